/*
 * Binds a list of AppInfo records to RecyclerView rows, each showing icon, name, app size, a check
 * mark and one switchable left-hand value. The leftText mode set by setLeftText picks which value
 * fills that slot for each row at its next bind, and setmDatas swaps the backing list. Row taps go
 * to OnItemClickListener with the adapter position captured at bind time. The check mark is only
 * read from AppInfo.isCheck, so changing it is up to the listener.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.softwareManagement.AppInfo;
import com.example.chenxiang.mobilephonecleaning.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AppLibraryAdapter extends RecyclerView.Adapter<AppLibraryAdapter.ViewHolder> {
    private ArrayList<AppInfo> appInfos;
    private OnItemClickListener onItemClickListener;
    //用于记录leftText是哪一种显示 1dayText 2useFrequency 3userTime 4totalSize
    private int leftText= 1;


    public AppLibraryAdapter(ArrayList<AppInfo> datas) {
        appInfos = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    /**
     * Applies only to rows bound after the call, so the caller must refresh the adapter for
     * visible rows to change.
     */
    public void setLeftText(int textType) {
        this.leftText=textType;
    }


    public ArrayList<AppInfo> getmDatas() {
        return appInfos;
    }

    /**
     * Replaces the reference without notifying the RecyclerView, so a notify call has to follow.
     */
    public void setmDatas(ArrayList<AppInfo> mDatas) {
        this.appInfos = mDatas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        AppInfo appInfo = appInfos.get(position);
        Drawable drawable = appInfo.getIconImage();

        holder.iconImage.setImageDrawable(drawable);
        holder.nameText.setText(appInfo.getAppName());

        // A mode outside 1 to 4 skips setText, so a recycled row keeps whatever left text it
        // showed before.
        switch (leftText){
            case 1:
                holder.leftText.setText(AppLibraryAdapter.ms2DateOnlyDay(appInfo.getLastTime()));
                break;
            case 2:
                holder.leftText.setText(appInfo.getRate()+"次");
                break;
            case 3:
                // Usage time is in milliseconds and is cut to whole seconds: for example 3725000
                // ms becomes 3725 s, which is shown as 1:02:05.
                holder.leftText.setText(DateUtils.formatElapsedTime((appInfo.getUsageTime()/1000L)));
                break;
            case 4:
                holder.leftText.setText(Utils.FormetFileSize(appInfo.getTotalSize()));
                break;
        }
        holder.appSizeText.setText(Utils.FormetFileSize(appInfo.getAppSize()));

        if(appInfo.isCheck){
            holder.checkImage.setImageResource(R.drawable.eleven_sel_sel);
        }else
            holder.checkImage.setImageResource(R.drawable.eleven_sel_default);

        // position is the value given at bind time. A listener must be set before any tap, because
        // it is called without a null check.
        holder.appItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });


    }


    /**
     * Formats milliseconds since the epoch as year-month-day in the default locale and time zone,
     * building a new formatter on each call.
     */
    public static String ms2DateOnlyDay(long _ms) {
        Date date = new Date(_ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView nameText;
        public TextView leftText;
        public TextView appSizeText;
        public RelativeLayout appItem;
        public ImageView checkImage;
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.appIconImage);
            nameText = (TextView) itemView.findViewById(R.id.appName);
            leftText = (TextView) itemView.findViewById(R.id.appleftText);
            appSizeText = (TextView) itemView.findViewById(R.id.appSizeText);
            appItem = (RelativeLayout) itemView.findViewById(R.id.appItem);
            checkImage = (ImageView) itemView.findViewById(R.id.appCheck);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
