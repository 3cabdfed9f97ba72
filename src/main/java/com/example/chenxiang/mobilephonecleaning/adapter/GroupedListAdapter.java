/*
 * Shows groups of duplicate contacts in a grouped RecyclerView, each group having a header with a
 * group check box, one row per duplicate, and a footer. Each ContactRepeat supplies the title
 * through getNameOrNumber and a repeat list of maps whose name, phoneList and ischeck keys drive
 * the child rows. Header and child check boxes write straight into those shared objects, so the
 * caller's data follows the selection as it changes. changeChildren and changeHeader redraw the
 * other side after a change, and CallBack.work runs before each header or child toggle.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.contacts.ContactRepeat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter {
    private ArrayList<ContactRepeat> mGroups;
    /**
     * Optional: both tap handlers check it for null before calling work.
     */
    private CallBack mCallBack;

    public GroupedListAdapter(Context context, ArrayList<ContactRepeat> nameList) {
        super(context);
        mGroups = nameList;
    }
    public void setmCallBack(CallBack callBack){
        mCallBack=callBack;
    }


    @Override
    public int getGroupCount() {
        return (mGroups==null || mGroups.size() ==0)? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int i;
        // An empty list yields 0 without indexing, and a group whose repeat list is null counts as
        // having no children.
        if(mGroups.size()==0){
            i =0;
            return 0;
        }else {
            ArrayList<Map<String, Object>> children = mGroups.get(groupPosition).getRepeatList();
            if(children == null){
                i = 0;
            }else{
                i = children.size();
            }
        }

        return i;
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
        if(mGroups.size()==0){

        }else {
            final ContactRepeat entity = mGroups.get(groupPosition);
            // The header title is the name or number that the group's duplicates share.
            holder.setText(R.id.tv_header,entity.getNameOrNumber());

            final ImageView imageView= (ImageView) holder.get(R.id.head_right_image);
            RelativeLayout right_layout= (RelativeLayout) holder.get(R.id.head_right_layout);
            // A one-element array, so the anonymous click listener can flip the header state it
            // captured.
            final boolean[] isHead = {entity.getCheck()};
            if (isHead[0]){
                imageView.setImageResource(R.drawable.eleven_sel_sel);
            }else {
                imageView.setImageResource(R.drawable.eleven_sel_default_gray);
            }
            right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mCallBack!=null){
                        mCallBack.work();
                    }
                    // Selecting the header sets ischeck true on every child in the group, and
                    // clearing it sets every child false. The group's child rows are then rebound
                    // to show the change.
                    if (!isHead[0]){

                        imageView.setImageResource(R.drawable.eleven_sel_sel);
                        isHead[0] =true;
                        entity.setCheck(true);
                        ArrayList<Map<String, Object>> maps = entity.getRepeatList();
                        for(int i=0;i<maps.size();i++){
                            Map<String,Object> map=maps.get(i);
                            map.put("ischeck",true);
                        }
                        changeChildren(groupPosition);
                    }else {
                        imageView.setImageResource(R.drawable.eleven_sel_default_gray);
                        isHead[0] =false;
                        entity.setCheck(false);
                        ArrayList<Map<String, Object>> maps = entity.getRepeatList();
                        for(int i=0;i<maps.size();i++){
                            Map<String,Object> map=maps.get(i);
                            map.put("ischeck",false);
                        }

                        changeChildren(groupPosition);
                    }
                }
            });
        }

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        // The footer shows the same name or number as the header.
        holder.setText(R.id.tv_footer,mGroups.get(groupPosition).getNameOrNumber());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        if(mGroups.size()==0){

        }else {
            final ArrayList<Map<String, Object>> children = mGroups.get(groupPosition).getRepeatList();
            final Map<String, Object> childrenMap = children.get(childPosition);
            holder.setText(R.id.tv_child, (String) childrenMap.get("name"));
            // phoneList must hold a List<String>; its toString form [a, b] is shown as a, b.
            List<String> phoneList = (List<String>) childrenMap.get("phoneList");
            String phoneStr = phoneList.toString()
                    .replace("[", "").replace("]", "");
            holder.setText(R.id.phone_child, phoneStr);

            final ImageView imageView = (ImageView) holder.get(R.id.chile_rightImage);
            RelativeLayout relativeLayout = (RelativeLayout) holder.get(R.id.chile_right_layout);
            // ischeck must hold a Boolean, because it is unboxed directly.
            final boolean[] isCheck = {(Boolean) childrenMap.get("ischeck")};
            if (isCheck[0]) {
                imageView.setImageResource(R.drawable.eleven_sel_sel);
            } else {
                imageView.setImageResource(R.drawable.eleven_sel_default_gray);
            }
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.work();
                    }
                    if (isCheck[0]) {
                        imageView.setImageResource(R.drawable.eleven_sel_default_gray);
                        // The map itself is updated, so the selection survives rebinding and the
                        // caller can see it.
                        childrenMap.put("ischeck", false);
                        isCheck[0] = false;
                    } else {
                        imageView.setImageResource(R.drawable.eleven_sel_sel);
                        childrenMap.put("ischeck", true);
                        isCheck[0] = true;
                    }
                    // isAll ends up true if any child in the group is checked.
                    boolean isAll = false;

                    ArrayList<Map<String, Object>> children = mGroups.get(groupPosition).getRepeatList();
                    for (int i = 0; i < children.size(); i++) {
                        Map<String, Object> map = children.get(i);
                        boolean isCheck = (Boolean) map.get("ischeck");
                        if (isCheck) {
                            isAll = true;
                        }
                    }
                    // Only when no child is left checked is the group's flag cleared and the
                    // header redrawn. Checking the last unchecked child does not select the
                    // header.
                    if (!isAll) {
                        ContactRepeat entity = mGroups.get(groupPosition);
                        entity.setCheck(false);
                        changeHeader(groupPosition);
                    }

                }
            });
            // The last child in a group shows the long divider and hides the short one, and every
            // other child does the reverse.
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
     * Implemented by callers to hear about each selection change, whether from the header or a
     * child.
     */
    public  interface CallBack {
        void work();
    }
}
