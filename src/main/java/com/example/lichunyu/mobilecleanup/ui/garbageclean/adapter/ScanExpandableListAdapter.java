/*
 * Feeds an expandable list with scan results, grouped by the names in GroupConstants.GROUP_NAME. A
 * group's position is also its index into GROUP_ICON, selects and groupSizes, and its name is the
 * key of its child list in mModelMap. While isLoading is true, group rows show a progress bar and
 * all check clicks are ignored. After setLoadingAnimation(false), a group's checkbox checks or
 * unchecks all of its children, and each child checkbox toggles only its own model. Both kinds of
 * click report to the OnCheckedListener, and getSelectModels later gathers the checked models from
 * every group.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.apkicon.ApkInfo;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.constant.GroupConstants;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.model.ScanItemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ScanExpandableListAdapter extends BaseExpandableListAdapter {
    static final String TAG = "Adapter - ";
    /**
     * A single list instance, refilled by getSelectModels and emptied by release; callers of
     * getSelectModels receive this same object.
     */
    List<ScanItemModel> selectModels = new ArrayList<>();
    Map<String, List<ScanItemModel>> mModelMap;
    Context mContext;
    boolean isLoading = true;
    /**
     * Checkbox state per group position: the first five groups start checked and the last two
     * unchecked. Only a group click changes it; child clicks do not.
     */
    boolean[] selects = new boolean[]{true, true, true, true, true, false, false};
    // 每个组的大小
    long[] groupSizes = new long[]{0, 0, 0, 0, 0, 0, 0};
    OnCheckedListener onCheckedListener;

    public ScanExpandableListAdapter() {
    }

    /**
     * The map's keys must be the names in GROUP_NAME, because every lookup goes through a group
     * name.
     */
    public ScanExpandableListAdapter(Context mContext, Map<String, List<ScanItemModel>> mModelList) {
        this.mContext = mContext;
        mModelMap = mModelList;
    }

    public void setLoadingAnimation(boolean anim) {
        isLoading = anim;

    }

    public void setGroupSizes(long... sizes) {
        // Applies only when exactly groupSizes.length values are passed. For example,
        // setGroupSizes(10, 20, 30) leaves every size unchanged and triggers no redraw.
        if (sizes.length == groupSizes.length) {
            for (int i = 0; i < sizes.length; i++) {
                groupSizes[i] = sizes[i];
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获取子条目被选中项的列表
     *
     * @return
     */
    public List<ScanItemModel> getSelectModels() {
        // Cleared before refilling so repeated calls don't pile up duplicates. Any list returned
        // by an earlier call changes too, since it is the same object. A null map yields an empty
        // list.
        selectModels.clear();
        if (mModelMap != null) {
            Collection<List<ScanItemModel>> values = mModelMap.values();
            for (List<ScanItemModel> smList : values) {
                for (ScanItemModel mode : smList) {
                    if (mode.isChecked()) {
                        selectModels.add(mode);
                    }
                }
            }
        }
        return selectModels;
    }

    @Override
    public int getGroupCount() {
        return GroupConstants.GROUP_NAME.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the list without a null check, so the map needs an entry for every group name.
        return mModelMap.get(getGroup(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return GroupConstants.GROUP_NAME[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildView, this does no null or range check on the group list.
        return mModelMap.get(GroupConstants.GROUP_NAME[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_group, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // 获取该组中的内容
        String groupName = getGroup(groupPosition);
        // 设置组件属性
        // 根据组名判断大小单位.如果是"空目录",显示"n个",否则显示文件大小
        if ("空目录".equals(groupName)) {
            // Shows the entry count, e.g. "4个" for four entries. If the key is missing, tvSize
            // keeps whatever text the recycled view already had.
            if (mModelMap.containsKey(groupName)) {
                groupViewHolder.tvSize.setText(String.format("%s个", mModelMap.get(groupName).size()));
            }
        } else {
            // Formatted with the platform Formatter using the context's locale.
            groupViewHolder.tvSize.setText(Formatter.formatFileSize(mContext, groupSizes[groupPosition]));
        }
        // 设置组的图标
        Glide.with(mContext).load(GroupConstants.GROUP_ICON[groupPosition])
                .error(R.drawable.ic_launcher_round)
                .placeholder(R.drawable.ic_launcher_round)
                .into(groupViewHolder.ivIcon);
        // 设置组名
        groupViewHolder.tvTitle.setText(groupName);
        // 设置组的状态(加载中或者是勾选状态)
        if (isLoading) {
            groupViewHolder.pvLoading.setVisibility(View.VISIBLE);
            groupViewHolder.ivCheck.setVisibility(View.GONE);
        } else {
            groupViewHolder.pvLoading.setVisibility(View.GONE);
            groupViewHolder.ivCheck.setVisibility(View.VISIBLE);
        }
        // 设置选中状态
        groupViewHolder.ivCheck.setSelected(selects[groupPosition]);
        // 设置项目子项的选择Listener
        groupViewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果是加载中则返回
                if (isLoading) return;
                // 如果是加载结束后点击,则设置全选或全不选
                List<ScanItemModel> models = mModelMap.get(groupName);
                // Any list present in the map passes, including an empty one, which still flips
                // the checkbox and the selects flag.
                if (models != null && models.size() >= 0) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        selects[groupPosition] = true;
                        // 全选
                        for (ScanItemModel model : models) {
                            model.setChecked(true);
                        }
                        // Redraws the child rows so their checkboxes pick up the new model state.
                        notifyDataSetChanged();
                    } else {
                        // 全不选
                        selects[groupPosition] = false;
                        for (ScanItemModel model : models) {
                            model.setChecked(false);
                        }
                        notifyDataSetChanged();
                    }
                    if (onCheckedListener != null) {
                        // Reports the group position, with true marking a group click.
                        onCheckedListener.onCheck(groupPosition, true);
                    }
                }
            }
        });
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_child, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // 设置子项集合
        List<ScanItemModel> models = mModelMap.get(getGroup(groupPosition));
        // Guards against a missing list or an out-of-range position. When it fails, the row is
        // returned without rebinding and keeps its previous contents.
        boolean correct = checkIndex(models, childPosition);
        if (correct) {
            final ScanItemModel model = models.get(childPosition);
            // 设置item的各种属性
            childViewHolder.ivCheck.setSelected(model.isChecked());
            childViewHolder.tvTitle.setText(model.getName());
            // The second line shows the directory that contains the item's path.
            File parentFile = new File(model.getPath());
            childViewHolder.tvParentPath.setText(parentFile != null ? parentFile.getParent() : "");
            childViewHolder.tvSize.setText(Formatter.formatFileSize(mContext, model.getSize()));

            final ChildViewHolder holder = childViewHolder;
            // Icons first load through Glide from an ApkInfo built from the item name. If that
            // fails, they load from the file path itself, with ic_file as placeholder and on
            // error.
            Glide.with(mContext).load(new ApkInfo(model.getName()))
                    .placeholder(R.drawable.ic_file)
                    .into(new GlideDrawableImageViewTarget(holder.ivIcon) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Sets the drawable's current state directly on the ImageView.
                            holder.ivIcon.setImageDrawable(resource.getCurrent());
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            Glide.with(mContext).load(model.getPath())
                                    .error(R.drawable.ic_file)
                                    .placeholder(R.drawable.ic_file)
                                    .into(holder.ivIcon);
                        }
                    });
            // 设置item的选中监听
            childViewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 若是正在扫描中则不能点击
                    if (isLoading) return;
                    // Looks the model up again at click time instead of using the one bound
                    // earlier, so a list changed since binding is read fresh and a position now
                    // out of range is ignored.
                    List<ScanItemModel> models = mModelMap.get(getGroup(groupPosition));
                    boolean correct = checkIndex(models, childPosition);
                    if (correct) {
                        final ScanItemModel model = models.get(childPosition);
                        // Only this model changes; the group's selects flag is left as it was.
                        v.setSelected(!v.isSelected());
                        if (v.isSelected()) {
                            model.setChecked(true);
                        } else {
                            model.setChecked(false);
                        }

                        if (onCheckedListener != null) {
                            // Passes the position within the group, with false marking a child
                            // click; the group position is not included.
                            onCheckedListener.onCheck(childPosition, false);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * With a list of size 3, positions 0 to 2 pass, while 3, -1 and a null list fail.
     */
    private boolean checkIndex(List<ScanItemModel> models, int childPosition) {
        if (models != null) {
            int size = models.size();
            if (childPosition < size && childPosition >= 0) {
                return true;
            }
        }
        return false;
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void release() {
        // Empties the list that getSelectModels returned, so any caller still holding it sees it
        // empty.
        selectModels.clear();
    }

    /**
     * Called from the click handlers above, which run on the UI thread.
     */
    public interface OnCheckedListener {
        /**
         * 选择监听
         *
         * @param position       组的下标, 或子项在组内的下标
         * @param isGroupClicked 是否是组点击事件
         */
        void onCheck(int position, boolean isGroupClicked);
    }

    /**
     * 组标签的ViewHolder
     */
    static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivCheck;
        TextView tvSize;
        ImageView ivIcon;
        ProgressBar pvLoading;

        /**
         * Views are looked up once per inflated row; the holder is kept as the row's tag and
         * reused when the row is recycled.
         */
        public GroupViewHolder(View itemView) {
            tvTitle = itemView.findViewById(R.id.label_expand_group);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvSize = itemView.findViewById(R.id.tv_size);
            pvLoading = itemView.findViewById(R.id.pb_loading);
        }
    }

    /**
     * 子项标签的ViewHolder
     */
    static class ChildViewHolder {
        TextView tvTitle;
        TextView tvParentPath;
        ImageView ivCheck;
        ImageView ivIcon;
        TextView tvSize;

        public ChildViewHolder(View itemView) {
            tvTitle = itemView.findViewById(R.id.tv_name);
            tvParentPath = itemView.findViewById(R.id.tv_parent_path);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvSize = itemView.findViewById(R.id.tv_size);
        }
    }
}
