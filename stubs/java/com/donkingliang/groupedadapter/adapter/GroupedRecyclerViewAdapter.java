// Stand-in for GroupedRecyclerViewAdapter of the GroupedRecyclerViewAdapter library (com.donkingliang),
// which no registry serves here: a RecyclerView adapter that lays out each group as an optional
// header, its children and an optional footer, from the layouts the subclass names.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_CHILD = 2;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** Rows of one group: header, children, footer. */
    private int groupSize(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /** The adapter position where the group's first row (header or first child) stands. */
    public int getGroupStart(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += groupSize(g);
        }
        return start;
    }

    /** The group that the row at this adapter position belongs to, or -1. */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            start += groupSize(g);
            if (position < start) {
                return g;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return getGroupStart(getGroupCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Every header, footer and child row gets the one fixed type constant here, whereas the
        // library lets a subclass override getHeaderViewType, getFooterViewType and
        // getChildViewType to give a group its own type.
        int group = getGroupPositionForPosition(position);
        int offset = position - getGroupStart(group);
        if (hasHeader(group) && offset == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(group) && offset == groupSize(group) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int group = getGroupPositionForPosition(position);
        int type = getItemViewType(position);
        // Footer rows get no click listener in this stub, while the library also offers an
        // OnFooterClickListener.
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                    }
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            final int child = position - getGroupStart(group) - (hasHeader(group) ? 1 : 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChildClickListener != null) {
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group, child);
                    }
                }
            });
            onBindChildViewHolder(holder, group, child);
        }
    }

    public void changeDataSet() {
        notifyDataSetChanged();
    }

    public void changeChildren(int groupPosition) {
        int first = getGroupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0);
        notifyItemRangeChanged(first, getChildrenCount(groupPosition));
    }

    public void changeHeader(int groupPosition) {
        if (hasHeader(groupPosition)) {
            notifyItemChanged(getGroupStart(groupPosition));
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
