/*
 * Shows a flat list of contacts through the grouped adapter by making each map its own group with
 * exactly one child and no header or footer. As a result, groupPosition alone selects the contact
 * map. Tapping a row flips the map's "ischeck" Boolean in place, so the owner of the list sees the
 * new state. The optional CallBack is notified before each flip.
 */
package com.example.lichunyu.mobilecleanup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.example.lichunyu.mobilecleanup.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  分组列表 适配器
 */
public class GroupedListNoAdapter extends GroupedRecyclerViewAdapter {
    private
    ArrayList<Map<String, Object>> mGroups;
    /**
     * Public, so it can be assigned directly or through setCallBack; when null, clicks only flip
     * state.
     */
    public CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public GroupedListNoAdapter(Context context, ArrayList<Map<String, Object>> nameList) {
        super(context);
        mGroups = nameList;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: the child is the group's own map.
        return 1;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // childPosition is always 0, so the map is looked up by group index. The map needs "name",
        // "phoneList" and a non-null Boolean "ischeck".
        final Map<String, Object> childrenMap = mGroups.get(groupPosition);
        holder.setText(R.id.tv_child, (String) childrenMap.get("name"));
        final ImageView imageView = (ImageView) holder.get(R.id.chile_rightImage);

        List<String> list = (List<String>) childrenMap.get("phoneList");
        // 去除符号
        String numberStr = list.toString().replace("[", "").replace("]", "");
        // An empty phone list prints as "[]", which becomes an empty string after stripping, so
        // the row shows the literal text "null".
        if (numberStr.equals("")) {
            holder.setText(R.id.phone_child, "null");
        } else {
            holder.setText(R.id.phone_child, numberStr);
        }
        final RelativeLayout relativeLayout = (RelativeLayout) holder.get(R.id.chile_right_layout);

        final boolean[] isCheck = {(boolean) childrenMap.get("ischeck")};
        if (isCheck[0]) {
            imageView.setImageResource(R.drawable.six_sel_selected);
        } else {
            imageView.setImageResource(R.drawable.six_sel_default);
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.work();
                }
                List<String> stringList = (List<String>) childrenMap.get("phoneList");
                if (isCheck[0] == true) {
                    imageView.setImageResource(R.drawable.six_sel_default);
                    childrenMap.put("ischeck", false);
                    isCheck[0] = false;
                } else {
                    imageView.setImageResource(R.drawable.six_sel_selected);
                    childrenMap.put("ischeck", true);
                    isCheck[0] = true;
                }
            }
        });

        // Groups are the rows here, so the last group, not the last child, gets the long divider.
        if (groupPosition == mGroups.size() - 1) {
            holder.setVisible(R.id.footer_short, false);
            holder.setVisible(R.id.footer_long, true);

        } else {
            holder.setVisible(R.id.footer_short, true);
            holder.setVisible(R.id.footer_long, false);
        }
    }

    public interface CallBack {
        void work();
    }


}
