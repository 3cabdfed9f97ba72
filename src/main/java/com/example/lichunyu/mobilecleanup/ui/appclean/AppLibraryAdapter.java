/*
 * Binds a list of AppInfo records to RecyclerView rows that show an icon, a name, a size, a check
 * mark and one switchable left column. The adapter keeps the caller's list by reference, so check
 * states changed through getmDatas appear on the next bind. Taps are forwarded by position to the
 * registered OnItemClickListener.
 */
package com.example.lichunyu.mobilecleanup.ui.appclean;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AppLibraryAdapter extends RecyclerView.Adapter<AppLibraryAdapter.ViewHolder>{
    private OnItemClickListener onItemClickListener;
    /**
     * Chooses the left column: 1 shows the last-use date, 2 the rate as a count, 3 the usage time
     * and 4 the total size; any other value leaves that TextView's previous text.
     */
    private int leftText = 1;
    private ArrayList<AppInfo> appInfos;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes effect only on rows bound afterwards, because no notify call is made here.
     */
    public void setLeftText(int type) {
        leftText = type;
    }

    public ArrayList<AppInfo> getmDatas() {
        return appInfos;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must call a
     * notify method; the list must not be null because getItemCount reads its size.
     */
    public void setmDatas(ArrayList<AppInfo> mDatas) {
        this.appInfos = mDatas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconImage;
        public TextView nameText;
        public TextView leftText;
        public ImageView checkImage;
        public TextView appSizeText;
        public RelativeLayout appItem;
        public View divider;

        public ViewHolder(View v) {
            super(v);
            iconImage = (ImageView) v.findViewById(R.id.appIconImage);
            nameText = (TextView) v.findViewById(R.id.appName);
            leftText = (TextView) v.findViewById(R.id.appleftText);
            appSizeText = (TextView) v.findViewById(R.id.appSizeText);
            appItem = (RelativeLayout)v.findViewById(R.id.appItem);
            checkImage = (ImageView)v.findViewById(R.id.appCheck);
        }
    }
    public AppLibraryAdapter(ArrayList<AppInfo> datas) {
        appInfos = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_app, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AppInfo appInfo = appInfos.get(position);
        Drawable drawable=appInfo.getIconImage();

        holder.iconImage.setImageDrawable(drawable);
        holder.nameText.setText(appInfo.getAppName());

        switch (leftText){
            case 1:
                holder.leftText.setText(ms2DateOnlyDay(appInfo.getLastTime()));
                break;
            case 2:
                holder.leftText.setText(appInfo.getRate() + "次");
                break;
            case 3:
                // usageTime is in milliseconds and is divided down to seconds; for example,
                // 3725000 ms gives 3725 s, formatted as 1:02:05.
                holder.leftText.setText(DateUtils.formatElapsedTime(appInfo.getUsageTime()/1000));
                break;
            case 4:
                holder.leftText.setText(FormetFileSize(appInfo.getTotalSize()));
                break;
        }
        holder.appSizeText.setText(FormetFileSize(appInfo.getAppSize()));
        //判断是否选中状态
        if(appInfo.isCheck)
            holder.checkImage.setImageResource(R.drawable.eleven_sel_sel);
        else
            holder.checkImage.setImageResource(R.drawable.eleven_sel_default);
        // The listener captures the bound position and calls onItemClickListener without a null
        // check, so setOnItemClickListener must be called before rows can be tapped.
        holder.appItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });
    }
    /**
     * Formats a millisecond epoch time as year-month-day in the default time zone; for example,
     * 86400000 gives 1970-01-02 under UTC. A new formatter is built on each call.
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

    /**
     * 转换文件大小
     */
    private String FormetFileSize(long fileS) {
        // Uses binary units (1024, 1048576 = 1024², 1073741824 = 1024³) and the #.00 pattern,
        // which always prints two decimals; for example, 1536 gives 1.50 KB and 512 gives 512.00B
        // with no space.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        // Zero returns early as 0B because #.00 would render it as .00.
        if (fileS == 0) {
            return fileSizeString;
        }
        // Negative sizes fall into this branch, so -5 gives -5.00B.
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + " KB";
        } else if (fileS < 1073741824) {
            // Rounding can reach the next unit's threshold: 1073741823 bytes is 1023.999... MB and
            // prints as 1024.00 MB.
            fileSizeString = df.format((double) fileS / 1048576) + " MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + " GB";
        }
        return fileSizeString;
    }

}
