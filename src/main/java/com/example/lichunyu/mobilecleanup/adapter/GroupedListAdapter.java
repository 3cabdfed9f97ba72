/*
 * Renders duplicate contacts as groups: each ContactRepeat becomes a header showing its name or
 * number with a select-all toggle, one child row per entry in its repeat list, and a footer.
 * Selection state is stored in the shared model objects, not in views: the group flag lives in
 * ContactRepeat.isCheck and each row's flag under the "ischeck" key of its map. Click handlers
 * change those objects in place, then ask the library to rebind the affected header or children,
 * which re-read the new values. Every click first calls the optional CallBack so the host screen
 * can react.
 */
package com.example.lichunyu.mobilecleanup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.bean.ContactRepeat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  分组列表 适配器
 */
public class GroupedListAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Held by reference, so every check change made here is visible to whoever owns this list.
     */
    private
    ArrayList<ContactRepeat> mGroups;
    /**
     * Optional; when it is null, clicks update state without notifying anyone.
     */
    private CallBack mCallBack;

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public GroupedListAdapter(Context context, ArrayList<ContactRepeat> nameList) {
        super(context);
        mGroups = nameList;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null || mGroups.size() == 0 ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = 0;
        // A group whose repeat list is null is treated as having no children.
        if (mGroups.size() != 0) {
            ArrayList<Map<String, Object>> mlist = mGroups.get(groupPosition).getRepeatList();
            childrenCount = mlist == null ? 0 : mlist.size();
        }
        return childrenCount;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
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
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        if (mGroups.size() != 0) {
            final ContactRepeat entity = mGroups.get(groupPosition);
            holder.setText(R.id.tv_header, entity.getNameOrNumber());
            final ImageView imageView = (ImageView) holder.get(R.id.head_right_image);
            final RelativeLayout right_layout = (RelativeLayout) holder.get(R.id.head_right_layout);
            // One-element array so the click listener can flip the flag. Header clicks change
            // this flag, the entity's own check and the children's "ischeck" values.
            final boolean[] isHead = {entity.getCheck()};
            if (isHead[0]) {
                imageView.setImageResource(R.drawable.six_sel_selected);
            } else {
                imageView.setImageResource(R.drawable.six_sel_default);
            }
            // Selecting the header forces every child's "ischeck" to true and deselecting forces
            // all to false. changeChildren then rebinds the child rows so their icons follow the
            // maps.
            right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs before any state changes, so a host that reads the maps inside work()
                    // sees the pre-click values.
                    if (mCallBack != null) {
                        mCallBack.work();
                    }
                    if (isHead[0] == false) {
                        imageView.setImageResource(R.drawable.six_sel_selected);
                        isHead[0] = true;
                        entity.setCheck(true);
                        ArrayList<Map<String, Object>> maps = entity.getRepeatList();
                        for (int i = 0; i < maps.size(); i++) {
                            Map<String, Object> map = maps.get(i);
                            map.put("ischeck", true);
                        }
                        changeChildren(groupPosition);
                    } else {
                        imageView.setImageResource(R.drawable.six_sel_default);
                        isHead[0] = false;
                        entity.setCheck(false);
                        ArrayList<Map<String, Object>> maps = entity.getRepeatList();
                        for (int i = 0; i < maps.size(); i++) {
                            Map<String, Object> map = maps.get(i);
                            map.put("ischeck", false);
                        }
                        changeChildren(groupPosition);
                    }
                }
            });
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        // The footer repeats the group's name or number.
        holder.setText(R.id.tv_footer, mGroups.get(groupPosition).getNameOrNumber());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        if (mGroups.size() != 0) {
            ArrayList<Map<String, Object>> children = mGroups.get(groupPosition).getRepeatList();
            final Map<String, Object> childrenMap = children.get(childPosition);
            // Each child map must hold a String under "name", a List<String> under "phoneList" and
            // a Boolean under "ischeck".
            holder.setText(R.id.tv_child, (String) childrenMap.get("name"));
            List<String> list = (List<String>) childrenMap.get("phoneList");
            // 去除符号
            String numberStr = list.toString().replace("[", "").replace("]", "");
            holder.setText(R.id.phone_child, numberStr);
            final ImageView imageView = (ImageView) holder.get(R.id.chile_rightImage);
            final RelativeLayout relativeLayout = (RelativeLayout) holder.get(R.id.chile_right_layout);

            // Unboxing means a missing "ischeck" entry throws a NullPointerException here.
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
                    if (isCheck[0] == true) {
                        imageView.setImageResource(R.drawable.six_sel_default);
                        childrenMap.put("ischeck", false);
                        isCheck[0] = false;
                    } else {
                        imageView.setImageResource(R.drawable.six_sel_selected);
                        childrenMap.put("ischeck", true);
                        isCheck[0] = true;
                    }
                    // The flag becomes true if at least one child in the group is checked. Only
                    // when none is checked is the group flag cleared and the header rebound. For
                    // example, with two checked children, unchecking one leaves the header
                    // selected, and unchecking the second clears it. Checking children one by one
                    // never sets the header flag.
                    boolean isAllchoose = false;
                    ArrayList<Map<String, Object>> children = mGroups.get(groupPosition).getRepeatList();
                    for (int i = 0; i < children.size(); i++) {
                        boolean ischeck = (boolean) children.get(i).get("ischeck");
                        if (ischeck == true) {
                            isAllchoose = true;
                        }
                    }
                    if (!isAllchoose) {
                        ContactRepeat entity = mGroups.get(groupPosition);
                        entity.setCheck(false);
                        // Rebinding the header makes onBindHeaderViewHolder re-read
                        // entity.getCheck() and redraw the icon.
                        changeHeader(groupPosition);
                    }

                }
            });

            // The last child in a group shows the long divider and every other child shows the
            // short one.
            if (childPosition == children.size() - 1) {
                holder.setVisible(R.id.footer_short, false);
                holder.setVisible(R.id.footer_long, true);

            } else {
                holder.setVisible(R.id.footer_short, true);
                holder.setVisible(R.id.footer_long, false);
            }
        }
    }

    /**
     * Fired on every header or child click, before the selection changes.
     */
    public interface CallBack {
        void work();
    }

}
