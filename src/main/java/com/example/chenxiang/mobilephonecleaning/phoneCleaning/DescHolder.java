/*
 * Holds the views of one photo cell in a list: the photo, its selection marker and the tap area
 * around that marker. It looks the views up once when the holder is created. It then sets the
 * photo's height from the width of the activity's display.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.lichunyu.mobilecleanup.R;

public class DescHolder extends RecyclerView.ViewHolder {

    public ImageView descView;
    public ImageView sixImage;
    public RelativeLayout check_layout;

    public Activity mContext;

    public DescHolder(View itemView, Activity mContext) {
        super(itemView);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        descView = (ImageView) itemView.findViewById(R.id.phone_image);
        sixImage = (ImageView) itemView.findViewById(R.id.six_sel_image);
        check_layout = (RelativeLayout) itemView.findViewById(R.id.phone_check_layout);

        WindowManager wm = mContext.getWindowManager();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descView.getLayoutParams();
        // Integer division of the display width, minus 30 pixels: a 1080-pixel-wide display gives
        // 1080 / 3 - 30 = 330. The cast above works only while phone_image sits inside a
        // RelativeLayout in the cell layout.
        layoutParams.height = wm.getDefaultDisplay().getWidth() / 3 - 30;
        descView.setLayoutParams(layoutParams);
    }
}
