/*
 * Adapts a Y_ItemEntityList to a RecyclerView, using each row's layout resource id as its view
 * type so rows of different layouts get holders inflated from the right layout.
 */
package com.example.chenxiang.mobilephonecleaning.y_recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Shows the rows of a Y_ItemEntityList: each row is inflated from its own layout and filled by
 * the Y_OnBind registered for that layout.
 */
public class Y_MultiRecyclerAdapter extends RecyclerView.Adapter<GeneralRecyclerViewHolder> {
    private final Context context;
    private final Y_ItemEntityList itemEntityList;

    public Y_MultiRecyclerAdapter(Context context, Y_ItemEntityList itemEntityList) {
        this.context = context;
        this.itemEntityList = itemEntityList;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, which onCreateViewHolder receives and inflates
        // directly.
        return itemEntityList.layoutIds.get(position);
    }

    @Override
    public GeneralRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new GeneralRecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(GeneralRecyclerViewHolder holder, int position) {
        Y_OnBind onBind = itemEntityList.onBinds.get(itemEntityList.layoutIds.get(position));
        if (onBind != null) {
            // A layout with no registered callback leaves the inflated row unbound.
            onBind.onBindChildViewData(holder, itemEntityList.items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list live, so after the list changes the caller must notify the adapter
        // itself.
        return itemEntityList.items.size();
    }
}
