/*
 * Callback that an adapter uses to fill a row holder with one VideoInfo item at its position.
 */
package com.example.lichunyu.mobilecleanup.adapter.y_recycleradapter;

import com.example.lichunyu.mobilecleanup.bean.VideoInfo;

public interface Y_OnBind <T>{
   void onBindChildViewData(GeneralRecyclerViewHolder holder, VideoInfo bean, int position);
}
