package com.example.chenxiang.mobilephonecleaning.y_recycleradapter;

import android.util.SparseArray;

import com.example.chenxiang.mobilephonecleaning.phoneCleaning.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a Y_MultiRecyclerAdapter: each item with the layout it is shown in, and the bind
 * callback registered for each layout. Items are copied in, so the caller removes a row from its
 * own list and from this one at the same index.
 */
public class Y_ItemEntityList {
    final List<Integer> layoutIds = new ArrayList<>();
    final List<VideoInfo> items = new ArrayList<>();
    final SparseArray<Y_OnBind> onBinds = new SparseArray<>();

    public Y_ItemEntityList addItems(int layoutId, List<VideoInfo> list) {
        for (VideoInfo item : list) {
            layoutIds.add(layoutId);
            items.add(item);
        }
        return this;
    }

    public Y_ItemEntityList addOnBind(int layoutId, Y_OnBind onBind) {
        onBinds.put(layoutId, onBind);
        return this;
    }

    public void remove(int position) {
        layoutIds.remove(position);
        items.remove(position);
    }
}
