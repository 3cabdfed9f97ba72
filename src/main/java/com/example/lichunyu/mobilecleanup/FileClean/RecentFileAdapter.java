/*
 * Binds a list of RecentFileInfo to rows that show the file name, size, modification day, an icon
 * and a check mark. The list is held by reference: setData swaps it and redraws, and
 * RecentFileActivity edits the same list and entries and then calls the notify methods. A row
 * click is passed by position to the registered OnItemClickListener, which owns selection; the
 * adapter only reflects the select flag when binding.
 */
package com.example.lichunyu.mobilecleanup.FileClean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lichunyu.mobilecleanup.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentFileAdapter extends RecyclerView.Adapter<RecentFileAdapter.ViewHolder>{
    private List<RecentFileInfo> filePaths;
    private OnItemClickListener onItemClickListener;
    private Context context;

    //自定义viewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconImage;//图片
        public TextView nameText;//文件名称
        public View divider;//分割线
        public TextView leftText;//修改日期
        public TextView fileSizeText;//文件大小
        public RelativeLayout appItem;//条目的布局
        public ImageView checkImage;

        public ViewHolder(View v) {
            super(v);
            iconImage = (ImageView) v.findViewById(R.id.appIconImage);
            nameText = (TextView) v.findViewById(R.id.appName);
            leftText = (TextView) v.findViewById(R.id.appleftText);
            fileSizeText = (TextView) v.findViewById(R.id.appSizeText);
            appItem = (RelativeLayout) v.findViewById(R.id.appItem);
            checkImage = (ImageView) v.findViewById(R.id.appCheck);
            nameText.setSelected(true);//标题滑动
        }
    }

    public List<RecentFileInfo> getFilePaths(){
        // Returns the held list itself, so a caller's edits change what is shown; when no list is
        // held a fresh empty list is returned, and edits to that list are not kept.
        return filePaths!=null?filePaths:new ArrayList<RecentFileInfo>();
    }

    //设置条目监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    //设置数据
    public void setData(List<RecentFileInfo> filePaths) {
        this.filePaths = filePaths;

        // All rows are redrawn because the new list may differ in length and content.
        this.notifyDataSetChanged();
    }

    //构造
    public RecentFileAdapter(List<RecentFileInfo> datas, Context context) {
        this.filePaths = datas;
        this.context=context;
    }
    //创建viewHolder
    @Override
    public RecentFileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_app, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecentFileAdapter.ViewHolder holder, final int position) {
        final RecentFileInfo fileInfo =  filePaths.get(position);
        File file  = new File(fileInfo.filePath);
        holder.nameText.setText(file.getName());
        holder.fileSizeText.setText(FormetFileSize(fileInfo.fileSize));
        holder.leftText.setText(ms2DateOnlyDay(file.lastModified()));
        //判断文件是否是.apk结尾
        if(file.getName().endsWith(".apk")){
            // Cancels any Glide load still pending for this recycled view, so it cannot later
            // overwrite the APK icon.
            Glide.clear(holder.iconImage);
            PackageManager pm = context.getPackageManager();
            //包信息赋值到packageInfo
            PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getPath(),
                    PackageManager.GET_ACTIVITIES);
            if(packageInfo != null){
                ApplicationInfo appinfo = packageInfo.applicationInfo;
                // Pointing sourceDir and publicSourceDir at the archive lets getApplicationIcon
                // load the icon from a package that is not installed.
                appinfo.sourceDir = file.getPath();
                appinfo.publicSourceDir = file.getPath();
                //图标得赋值
                Drawable icon = pm.getApplicationIcon(appinfo);
                holder.iconImage.setImageDrawable(icon);
            } else {
                // An archive the package manager cannot parse gets the generic file icon.
                holder.iconImage.setImageResource(R.drawable.icon_file);
            }
        }else {
            Glide.with(context).load(file.getPath()).error(R.drawable.icon_file).placeholder(R.drawable.icon_file).centerCrop().into(holder.iconImage);

        }

        if (fileInfo.select) {
            holder.checkImage.setImageResource(R.drawable.eleven_sel_sel);
        } else {
            holder.checkImage.setImageResource(R.drawable.eleven_sel_default);
        }
        // The listener captures the position at bind time; after removals the activity calls
        // notifyDataSetChanged, so the rows rebind with current positions.
        holder.appItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }


    public static String ms2DateOnlyDay(long  _ms) {
        Date date=new Date(_ms);
        // Formats in the device's default locale and time zone; a lastModified of 0, returned for
        // a missing file, formats as the epoch day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    public static interface OnItemClickListener{
        public void onItemClick(int position);
    }

    /**
     * Sizes scale by powers of 1024 with two decimals: 0 gives "0B", 512 gives "512.00B", 1536
     * gives "1.50 KB" and 3145728 gives "3.00 MB", with no space before "B" but a space before the
     * larger units.
     */
    private String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        if (fileS != 0) {
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + " KB";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + " MB";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + " GB";
            }
        }
        return fileSizeString;
    }
}
