package com.example.chenxiang.mobilephonecleaning.y_recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder for any row layout: child views are looked up by id once and then kept.
 */
public class GeneralRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> childViews = new SparseArray<>();

    public GeneralRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getChildView(int id) {
        View view = childViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            childViews.put(id, view);
        }
        return view;
    }
}
