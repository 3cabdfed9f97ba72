/*
 * Lists contacts one per group, each group having a single child row and no header or footer, so
 * each map in mGroups becomes one selectable row. The map's name, phoneList and ischeck keys fill
 * the row. Tapping the row flips ischeck in that same map, so the caller reads the selection from
 * its own list. CallBack.work is called before each flip when a callback is set.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.example.chenxiang.mobilephonecleaning.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupedListNoAdapter extends GroupedRecyclerViewAdapter {
    private ArrayList<Map<String, Object>> mGroups;
    /**
     * Public and also settable through setCallBack; when it is null, taps only toggle the row.
     */
    public  GroupedListNoAdapter.CallBack mCallBack;

    public GroupedListNoAdapter(Context context, ArrayList<Map<String, Object>> nameList) {
        super(context);
        mGroups = nameList;
    }

    public void setCallBack(GroupedListNoAdapter.CallBack callBack){
        mCallBack=callBack;
    }

    @Override
    public int getGroupCount() {
        return (mGroups==null)? 0 : mGroups.size();
    }

    /**
     * Every group has exactly one child, the contact map at that group's index.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int i=1;
        return i;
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
        final Map<String, Object> childrenMap;
        childrenMap = mGroups.get(groupPosition);

        holder.setText(R.id.tv_child,(String)childrenMap.get("name"));
        final ImageView imageView= (ImageView) holder.get(R.id.chile_rightImage);
        List<String> phoneList= (List<String>) childrenMap.get("phoneList");
        // An empty phone list prints as [], becomes empty here, and is then shown as the text
        // null.
        String phoneStr = phoneList.toString()
                .replace("[", "").replace("]", "");
        if(phoneStr.equals("")){
            holder.setText(R.id.phone_child,"null");
        }else {
            holder.setText(R.id.phone_child,phoneStr);
        }
        RelativeLayout relativeLayout= (RelativeLayout) holder.get(R.id.chile_right_layout);
        // ischeck must be a Boolean. The one-element array lets the listener flip the state it
        // captured.
        final boolean[] isCheck = {(Boolean) childrenMap.get("ischeck")};
        if (isCheck[0]){
            imageView.setImageResource(R.drawable.eleven_sel_sel);
        }else {
            imageView.setImageResource(R.drawable.eleven_sel_default_gray);
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCallBack!=null){
                    mCallBack.work();
                }
                List<String> phoneList= (List<String>) childrenMap.get("phoneList");

                // The row's map is changed in place, so the selection persists across rebinding.
                if (isCheck[0]){
                    imageView.setImageResource(R.drawable.eleven_sel_default_gray);
                    childrenMap.put("ischeck",false);
                    isCheck[0] =false;
                }else {
                    imageView.setImageResource(R.drawable.eleven_sel_sel);
                    childrenMap.put("ischeck",true);
                    isCheck[0] =true;
                }
            }
        });
        // The divider is chosen by group index because each group holds one row: the last contact
        // gets the long line and the others the short one.
        if(groupPosition ==mGroups.size()-1){
            holder.setVisible(R.id.footer_short,false);
            holder.setVisible(R.id.footer_long,true);
        }else {
            holder.setVisible(R.id.footer_short,true);
            holder.setVisible(R.id.footer_long,false);
        }
    }
    /**
     * Implemented by the caller to react whenever a row's selection is toggled.
     */
    public  interface CallBack {
        void work();
    }
}
