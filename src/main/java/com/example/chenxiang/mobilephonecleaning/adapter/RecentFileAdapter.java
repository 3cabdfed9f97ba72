/*
 * Shows a list of RecentFileInfo entries in a RecyclerView, one row per entry, with the file name,
 * a formatted size, the last-modified day and an icon chosen by file extension. Image and video
 * files get a Glide thumbnail, APK archives get the icon read from the package itself, and
 * anything else gets a generic file icon. Each row's check mark mirrors the entry's select flag.
 * The adapter only reports taps by position to the OnItemClickListener and never changes select
 * itself, so the caller updates the entries and then refreshes the list, for example through
 * setData.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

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
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * RecyclerView适配器
 */


public class RecentFileAdapter  extends RecyclerView.Adapter<RecentFileAdapter.ViewHolder> {


    /**
     * Used for the Glide requests and the PackageManager lookups made while binding rows.
     */
    private Context context ;

    public void setOnItemClickListener(RecentFileAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and redraws every row; unlike setmDatas, this also refreshes the
     * RecyclerView.
     */
    public void setData(ArrayList<RecentFileInfo> data) {
        this.filePaths = data;
        notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    private RecentFileAdapter.OnItemClickListener onItemClickListener;

    /**
     * 定义接口，实现点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position that was captured when the row was last bound.
         */
        void onItemClick(int  pos);
    }

    /**
     * 数据源RecentFileInfo
     */
    private ArrayList<RecentFileInfo> filePaths;


    /**
     * 传入数据源，生成对应的数据集
     */
    public RecentFileAdapter(ArrayList<RecentFileInfo> datas, Context context) {
        // The list is kept by reference and must not be null, because getItemCount calls size() on
        // it.
        filePaths = datas;
        this.context = context;

    }

    public ArrayList<RecentFileInfo> getmDatas() {
        return filePaths;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must call
     * notifyDataSetChanged or a similar method afterwards.
     */
    public void setmDatas(ArrayList<RecentFileInfo> mDatas) {
        this.filePaths = mDatas;
    }

    //创建ViewHolder

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app, parent, false);
        final ViewHolder  vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Reads the entry at the given position. The path only supplies the name and the date; the
        // size shown comes from fileInfo.fileSize, not from the file on disk.
        final RecentFileInfo  fileInfo = filePaths.get(position);

        File file = new File(fileInfo.filePath);

        holder.nameText.setText(file.getName());
        holder.fileSizeText.setText(FormetFileSize(fileInfo.fileSize));
        // File.lastModified returns 0 for a missing file, which formats as the first day of the
        // epoch.
        holder.leftText.setText(ms2DateOnlyDay(file.lastModified()));

        // The suffix checks are case-sensitive, so a name such as "photo.JPG" matches no branch
        // here and falls through to the generic icon.
        if (file.getName().endsWith(".jpg")
                || file.getName().endsWith(".jpeg")
                || file.getName().endsWith(".png")
                || file.getName().endsWith(".gif")
                || file.getName().endsWith(".bmp")) {

            // Starting a new Glide request into the same ImageView replaces whatever request a
            // recycled row still had on it.
            Glide.with(context).load(file.getPath()).centerCrop().into(holder.iconImage);

        } else if (file.getName().endsWith(".mp4")
                    || file.getName().endsWith(".3gp")
                    || file.getName().endsWith(".wmv")
                    || file.getName().endsWith(".ts")
                    || file.getName().endsWith(".mov")
                    || file.getName().endsWith(".m4v")
                    || file.getName().endsWith(".m3u8")
                    || file.getName().endsWith(".3gpp")
                    || file.getName().endsWith(".3gpp2")
                    || file.getName().endsWith(".mkv")
                    || file.getName().endsWith(".flv")
                    || file.getName().endsWith(".divx")
                    || file.getName().endsWith(".f4v")
                    || file.getName().endsWith(".rm")
                    || file.getName().endsWith(".asf")
                    || file.getName().endsWith(".ram")
                    || file.getName().endsWith(".v8")
                    || file.getName().endsWith(".swf")
                    || file.getName().endsWith(".m2v")
                    || file.getName().endsWith(".asx")
                    || file.getName().endsWith(".ra")
                    || file.getName().endsWith(".ndivx")
                    || file.getName().endsWith(".xvid")) {

            // Video paths go through the same Glide call as images, so the row shows a
            // centre-cropped frame as the thumbnail.
            Glide.with(context).load(file.getPath()).centerCrop().into(holder.iconImage);

        }else if(file.getName().endsWith(".apk")){
            // A thumbnail load still running for this recycled row would overwrite the icon.
            Glide.clear(holder.iconImage);
            PackageManager pm = context.getPackageManager();

            // Reads the manifest of an archive that need not be installed. If the file cannot be
            // parsed, pkgInfo is null and the generic file icon is set.
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(file.getPath(),
                    PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {

                // Pointing sourceDir and publicSourceDir at the archive lets the PackageManager
                // load the label and icon resources from the uninstalled APK.
                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                //  软件安装路径
                appInfo.sourceDir = file.getPath();
                appInfo.publicSourceDir = file.getPath();

                //  获得软件程序名
                String appName = pm.getApplicationLabel(appInfo).toString();

                //  获取软件包名，可用来判断是否已经安装
                String packageName = appInfo.packageName;

                //  版本名
                String version = pkgInfo.versionName;
                Drawable appHead= pm.getApplicationIcon(appInfo);

                holder.iconImage.setImageDrawable(appHead);
            }else{
                // The archive could not be parsed, so the row gets the generic file icon.
                holder.iconImage.setImageResource(R.drawable.icon_file);
            }

        }else{

            // Clears the view first, so that a thumbnail still loading for the row's previous file
            // cannot replace the generic icon.
            Glide.clear(holder.iconImage);
            holder.iconImage.setImageResource(R.drawable.icon_file);
        }



        // The check mark is rebuilt on every bind from fileInfo.select, so a recycled row never
        // keeps the previous entry's mark.
        if(fileInfo.select){

            holder.checkImage.setImageResource(R.drawable.eleven_sel_sel);
        }else{
            holder.checkImage.setImageResource(R.drawable.eleven_sel_default);
        }


        //设置点击事件
        holder.appItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // setOnItemClickListener must be called before any row is tapped, because the
                // listener is invoked without a null check.
                onItemClickListener.onItemClick(position);

            }

        });
    }

    /**
     * 为什么定义成static的呢？非静态的内部类的对象实例必须由于外部类的对象才能够创建的
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // 文件图标
        public ImageView iconImage;

        // 文件名称
        public TextView nameText;

        public TextView leftText;


        // 文件大小
        public TextView fileSizeText;

        public RelativeLayout appItem;

        // 选中图片
        public ImageView checkImage;

        // 分割线
        public View divider;



        public ViewHolder(View v) {
            super(v);
            iconImage = v.findViewById(R.id.appIconImage);
            nameText = v.findViewById(R.id.appName);
            leftText = v.findViewById(R.id.appleftText);
            fileSizeText = v.findViewById(R.id.appSizeText);
            appItem = v.findViewById(R.id.appItem);
            checkImage =  v.findViewById(R.id.appCheck);
            // 名称设置跑马灯效果
            nameText.setSelected(true);

        }

    }


    public static String ms2DateOnlyDay(long _ms) {
        Date date = new Date(_ms);

        // A new SimpleDateFormat is created on each call because the class is not thread-safe. For
        // example, a timestamp from any time on a given day in the device's time zone formats as
        // "yyyy-MM-dd" for that day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);

    }

    /**
     * 返回数据的长度
     * @return  返回数据的长度，集合中有多少个元素，就展示多少项
     */
    @Override
    public int getItemCount() {
        // One row is shown for each element, so the list must be non-null.
        return filePaths.size();
    }



    private long getFileSize(File f) throws Exception {
        long size = 0;

        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {

            f.createNewFile();
        }

        return size;
    }

    /**
     * 把byte单位转换成B、KB、MB或GB
     * @param size 原始单位byte
     */
    private String FormetFileSize(long size) {
        // "#.00" always prints two decimals. For example, 1536 bytes gives 1536/1024 = 1.5, which
        // prints as "1.50 KB", and 500 bytes prints as "500.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        // A size of zero stays "0B". The thresholds are 1024, 1024² = 1048576 and 1024³ =
        // 1073741824, so each unit covers values below 1024 of the next one.
        if (size != 0) {
            if (size < 1024) {
                fileSizeString = df.format((double) size) + "B";
            } else if (size < 1048576) {
                fileSizeString = df.format((double) size / 1024) + " KB";
            } else if (size < 1073741824) {
                fileSizeString = df.format((double) size / 1048576) + " MB";
            } else {
                fileSizeString = df.format((double) size / 1073741824) + " GB";
            }
        }
        return fileSizeString;
    }



}
