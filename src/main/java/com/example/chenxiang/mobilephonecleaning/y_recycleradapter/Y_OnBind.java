/*
 * Callback that an implementer supplies to fill a recycler view holder's views from one video
 * entry at a child position.
 */
package com.example.chenxiang.mobilephonecleaning.y_recycleradapter;

import com.example.chenxiang.mobilephonecleaning.phoneCleaning.VideoInfo;

    public interface Y_OnBind<T>{
        void onBindChildViewData(GeneralRecyclerViewHolder holder, VideoInfo childDataVideoInfo, int childPosition);
    }
