// Stand-in for StickyHeaderLayout of the GroupedRecyclerViewAdapter library (com.donkingliang), which
// no registry serves here: a FrameLayout around a RecyclerView whose GroupedRecyclerViewAdapter has
// headers; while sticky, the header of the group at the top stays pinned above the list.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private BaseViewHolder mHeader;
    private int mGroup = -1;
    private boolean mDirty;
    private boolean mSticky = true;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mDirty = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mDirty = true;
        }
    };

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mRecyclerView == null && child instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) child;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateHeader();
                }
            });
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateHeader();
                }
            });
        }
    }

    public void setSticky(boolean sticky) {
        mSticky = sticky;
        updateHeader();
    }

    private void updateHeader() {
        if (mRecyclerView == null) {
            return;
        }
        if (mAdapter != mRecyclerView.getAdapter()) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mAdapter = mRecyclerView.getAdapter();
            if (mAdapter != null) {
                mAdapter.registerAdapterDataObserver(mObserver);
            }
            if (mHeader != null) {
                removeView(mHeader.itemView);
                mHeader = null;
            }
            mDirty = true;
        }
        int group = -1;
        GroupedRecyclerViewAdapter adapter = null;
        if (mSticky && mAdapter instanceof GroupedRecyclerViewAdapter && mRecyclerView.getChildCount() > 0) {
            adapter = (GroupedRecyclerViewAdapter) mAdapter;
            int first = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
            group = first < 0 ? -1 : adapter.getGroupPositionForPosition(first);
            if (group >= 0 && !adapter.hasHeader(group)) {
                group = -1;
            }
        }
        if (group < 0) {
            if (mHeader != null) {
                mHeader.itemView.setVisibility(View.GONE);
            }
            mGroup = -1;
            return;
        }
        if (mHeader == null) {
            mHeader = adapter.onCreateViewHolder(this, GroupedRecyclerViewAdapter.TYPE_HEADER);
            addView(mHeader.itemView);
            mDirty = true;
        }
        if (mDirty || group != mGroup) {
            adapter.onBindViewHolder(mHeader, adapter.getGroupStart(group));
            mGroup = group;
            mDirty = false;
        }
        mHeader.itemView.setVisibility(View.VISIBLE);
        // The next group's header pushes the pinned one up as it reaches it.
        float offset = 0;
        int next = adapter.getGroupStart(group + 1);
        if (group + 1 < adapter.getGroupCount() && adapter.hasHeader(group + 1)) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View child = mRecyclerView.getChildAt(i);
                if (mRecyclerView.getChildAdapterPosition(child) == next) {
                    offset = Math.min(0, child.getTop() - mHeader.itemView.getHeight());
                }
            }
        }
        mHeader.itemView.setTranslationY(offset);
    }
}
