/*
 * Shows similar-photo groups from the shared Picture singleton as a sectioned grid: one section
 * per HotelEntity in totalList, a title header, one thumbnail cell per ImageInfo and no footers.
 * Tapping a cell's check area toggles its flag and moves its size in or out of checkSize, which
 * the bottom texts show; tapping the thumbnail opens a pager over Picture's flat imagePath list.
 * The header's open view confirms and deletes the section's checked files, then rebuilds
 * totalSize, imagePath, the top text and the free-space sector from what remains. setData and
 * setnotify reset the byte totals from outside.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.DescHolder;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.HeaderHolder;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.HotelEntity;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.ImageInfo;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.Picture;
import com.example.chenxiang.mobilephonecleaning.utils.HotelUtils;
import com.timqi.sectorprogressview.SectorProgressView;

import java.io.File;
import java.text.NumberFormat;

/**
 * @Description:精简图片
 */

public class HotelEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;//填充器
    /**
     * Kept as an Activity, not a plain Context, because the adapter looks up views in its layout,
     * requests permissions from it and reads its WindowManager.
     */
    private Activity mContext;
    private IncrementAd incrementAd;
    private InterstitialAd interstitialAd;
    /**
     * Views in the activity layout; every change to checkSize rewrites them as a save label plus a
     * size in K or M.
     */
    private TextView bottomText_one, bottomText_two;

    private SparseBooleanArray mBooleanMap;//判断数据
    private boolean isDevice = true;
    /**
     * Sum of fileSize over every listed image, in bytes; set from outside and recomputed from the
     * remaining groups after a deletion.
     */
    private long totalSize = 0;
    /**
     * Sum of fileSize over the checked images, in bytes; raised and lowered by cell toggles,
     * lowered by each deleted file, and zeroed by setnotify.
     */
    private long checkSize = 0;
    /**
     * Pie view in the activity showing free storage as a percentage of total storage.
     */
    private SectorProgressView secort;

    public HotelEntityAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);//获取LayoutInflater
        mBooleanMap = new SparseBooleanArray();

        // The views are looked up once here, so the activity must already show a layout containing
        // these ids; findViewById returns null for any that are absent.
        bottomText_one = mContext.findViewById(R.id.phone_bottomText_one);
        bottomText_two = mContext.findViewById(R.id.phone_bottomText_two);
        secort = mContext.findViewById(R.id.phone_sector);
    }

    public void setIncrementAd(IncrementAd incrementAd) {
        this.incrementAd = incrementAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    /**
     * Replaces both totals and redraws the list; the bottom texts are not rewritten here, only on
     * the next toggle or deletion.
     */
    public void setData(long totalSize, long checkSize) {
        this.totalSize = totalSize;//文件总大小
        this.checkSize = checkSize;//选择文件总大小
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // Sections map one-to-one to Picture's totalList entries, so every section index in this
        // adapter is an index into that list.
        return HotelUtils.isEmpty(Picture.getInstance().totalList) ? 0 : Picture.getInstance().totalList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // One cell per ImageInfo of the group at this section index.
        HotelEntity hotelEntity = Picture.getInstance().totalList.get(section);
        int count = hotelEntity.imageInfoList.size();
        if (HotelUtils.isEmpty(hotelEntity.imageInfoList)) {
            count = 0;
        }
        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section reports no footer; the footer create and bind methods below return null
        // and do nothing.
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.hotel_title_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each cell holder also receives the activity.
        return new DescHolder(mInflater.inflate(R.layout.hotel_desc_item, parent, false), mContext);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, final int section) {
        // A new listener is attached on each bind and captures only the section index, so it acts
        // on whatever group sits at that index when tapped.
        holder.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission it only requests it, with request code 2, and stops;
                // the user must tap again once it is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    // This first pass only counts checked images, for the empty-selection toast
                    // and for the count shown in the dialog text.
                    int index = 0;
                    HotelEntity hotelEntity = Picture.getInstance().totalList.get(section);
                    for (int i = 0; i < hotelEntity.imageInfoList.size(); i++) {
                        ImageInfo imageInfo = hotelEntity.imageInfoList.get(i);
                        boolean isCheck = imageInfo.getChecked();
                        if (isCheck) {
                            index++;
                        }
                    }
                    if (index == 0){
                        Toast.makeText(mContext, mContext.getString(R.string.no_cheack_photo), Toast.LENGTH_SHORT).show();
                    }else {
                        new MaterialDialog.Builder(mContext).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The interstitial callback, if set, runs before any file is
                                // touched.
                                if (interstitialAd != null) {
                                    interstitialAd.work();
                                }
                                // The group is fetched again at confirmation time instead of
                                // reusing the one counted before the dialog opened.
                                HotelEntity hotelEntity = Picture.getInstance().totalList.get(section);
                                for (int i = 0; i < hotelEntity.imageInfoList.size(); i++) {
                                    ImageInfo imageInfo = hotelEntity.imageInfoList.get(i);
                                    String imagePath = imageInfo.getImagePath();
                                    boolean isCheck = imageInfo.getChecked();
                                    if (isCheck) {
                                        File file = new File(imagePath);
                                        // A file that could not be deleted and still exists stays
                                        // listed, still checked and still counted in checkSize;
                                        // one whose delete failed but which is gone anyway is
                                        // handled as deleted.
                                        if (!file.delete() && file.exists()) {
                                            continue;
                                        }
                                        // Asks the media scanner to refresh so the media store
                                        // drops the deleted file.
                                        updateFileFromDatabase(mContext, file);
                                        checkSize = checkSize - hotelEntity.imageInfoList.get(i).fileSize;
                                        // Removing shifts later items down, so i steps back to
                                        // re-read the same index; e.g. with b and c checked in
                                        // [a,b,c,d], b goes at i=1, c is then read at i=1 and
                                        // removed, and d is read at i=1.
                                        hotelEntity.imageInfoList.remove(i);
                                        i--;
                                    }
                                }
                                // A group left with one image or none is dropped as a whole
                                // section.
                                if (hotelEntity.imageInfoList.size() <= 1) {
                                    Picture.getInstance().totalList.remove(section);
                                }
                                // The whole list is redrawn because removing a section shifts the
                                // index of every later section down.
                                notifyDataSetChanged();
                                TextView topText = mContext.findViewById(R.id.phone_topText);
                                int total = 0;
                                // Totals and the flat path list are rebuilt from scratch over
                                // every remaining group, in the same group-then-item order as the
                                // grid, which the thumbnail click uses to find the pager position.
                                totalSize = 0;
                                Picture.getInstance().imagePath.clear();
                                if (Picture.getInstance().totalList != null) {
                                    for (int i = 0; i < Picture.getInstance().totalList.size(); i++) {
                                        HotelEntity entity = Picture.getInstance().totalList.get(i);
                                        total += entity.imageInfoList.size();
                                        for (int j = 0; j < entity.imageInfoList.size(); j++) {
                                            ImageInfo imageInfo = entity.imageInfoList.get(j);
                                            totalSize = totalSize + imageInfo.fileSize;
                                            Picture.getInstance().imagePath.add(imageInfo.getImagePath());
                                        }
                                    }
                                    // Top text combines the remaining group count and the total
                                    // image count.
                                    String string = mContext.getString(R.string.group_similar_photo, Picture.getInstance().totalList.size()) + mContext.getString(R.string.total_phone, total);
                                    topText.setText(string);
                                }
                                // The free share covers internal plus external storage when
                                // external is mounted, otherwise internal storage only.
                                if (externalMemoryAvailable()) {
                                    long total1 = getTotalInternalMemorySize() + getTotalExternalMemorySize();
                                    long usabload = getAvailableInternalMemorySize() + getAvailableExternalMemorySize();
                                    // usable × 0.1 / total × 1000 equals usable / total × 100, a
                                    // percentage; e.g. 16 GB free of 64 GB gives 25.0.
                                    double i = Double.valueOf(usabload * 0.1) / Double.valueOf(total1) * 1000;
                                    secort.setPercent((float) i);
                                } else {
                                    long total1 = getTotalInternalMemorySize();
                                    long usabload = getAvailableInternalMemorySize();
                                    double i = Double.valueOf(usabload * 0.1) / Double.valueOf(total1) * 1000;
                                    secort.setPercent((float) i);
                                }
                                NumberFormat nFormat = NumberFormat.getNumberInstance();
                                nFormat.setMaximumFractionDigits(2);
                                // Integer division: only sizes above 1024 whole KB, i.e. from
                                // 1,049,600 bytes up, show in M, with at most two decimals; e.g.
                                // 3,145,728 bytes shows 3M and 512,000 bytes shows 500K.
                                if (checkSize / 1024 > 1024) {
                                    double checkSizeM = checkSize / 1024.0 / 1024.0;
                                    bottomText_one.setText(mContext.getString(R.string.save));
                                    bottomText_two.setText(nFormat.format(checkSizeM) + "M");
                                } else {
                                    bottomText_one.setText(mContext.getString(R.string.save));
                                    bottomText_two.setText(nFormat.format(checkSize / 1024.0) + "K");
                                }
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Cancelling deletes nothing and only runs the increment callback,
                                // if set.
                                if (incrementAd != null) {
                                    incrementAd.work();
                                }
                            }
                        }).title(mContext.getString(R.string.tishi)).titleColor(Color.BLACK)
                                .content(mContext.getString(R.string.is_del_photo, index)).contentColor(Color.GRAY)
                                .positiveText(mContext.getString(R.string.determine)).positiveColor(Color.BLACK)
                                .negativeText(mContext.getString(R.string.cancel)).negativeColor(Color.BLACK).backgroundColor(Color.WHITE).show();
                    }
                }
            }
        });

        // The header title is the group's tag name.
        final HotelEntity hotel = Picture.getInstance().totalList.get(section);
        holder.titleView.setText(hotel.getTagName());
    }

    /**
     * Callback run when the delete dialog is cancelled; set with setIncrementAd.
     */
    public interface IncrementAd {
        void work();
    }

    /**
     * Callback run first when deletion is confirmed; set with setInterstitialAd.
     */
    public interface InterstitialAd {
        void work();
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(final DescHolder holder, int section, int position) {
        // Group and item are captured once per bind, so the listeners below act on this ImageInfo
        // object even if the lists change later.
        final HotelEntity hotelEntity = Picture.getInstance().totalList.get(section);
        final ImageInfo imageInfo = hotelEntity.imageInfoList.get(position);

        WindowManager wm = mContext.getWindowManager();
        // Thumbnails are decoded as a square of one third of the screen width minus 30 px, e.g.
        // 330×330 on a 1080-pixel-wide display, then centre-cropped.
        Glide.with(mContext)
                .load(imageInfo.getImagePath())
                .override(wm.getDefaultDisplay().getWidth() / 3 - 30, wm.getDefaultDisplay().getWidth() / 3 - 30)
                .centerCrop().into(holder.descView);
        //判断选中

        boolean isCheck = imageInfo.getChecked();
        // The icon is set from the model flag on every bind, in both branches, so a recycled
        // holder cannot keep another image's state.
        if (isCheck) {
            holder.sixImage.setImageResource(R.drawable.six_sel_selected);
        } else {
            holder.sixImage.setImageResource(R.drawable.six_sel_default);
        }
        //单项选择
        holder.check_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flag is read again at tap time, so each tap flips the current state and
                // changes checkSize by exactly this file's size.
                boolean isCheck = imageInfo.getChecked();
                if (isCheck) {
                    imageInfo.setChecked(false);
                    holder.sixImage.setImageResource(R.drawable.six_sel_default);
                    checkSize = checkSize - imageInfo.fileSize;
                } else {
                    imageInfo.setChecked(true);
                    holder.sixImage.setImageResource(R.drawable.six_sel_selected);
                    checkSize = checkSize + imageInfo.fileSize;
                }
                NumberFormat nFormat = NumberFormat.getNumberInstance();
                nFormat.setMaximumFractionDigits(2);
                // Same K/M formatting as after a deletion, rewritten after every toggle.
                if (checkSize / 1024 > 1024) {
                    double checkSizeM = checkSize / 1024.0 / 1024.0;
                    bottomText_one.setText(mContext.getString(R.string.save));
                    bottomText_two.setText(nFormat.format(checkSizeM) + "M");
                } else {
                    bottomText_one.setText(mContext.getString(R.string.save));
                    bottomText_two.setText(nFormat.format(checkSize / 1024.0) + "K");
                }
            }
        });
        holder.descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the tapped path in the flat imagePath list; with duplicate paths the last
                // match wins, and an image missing from that list opens nothing.
                String pathInfo = imageInfo.getImagePath();
                int position1 = -1;
                for (int i = 0; i < Picture.getInstance().imagePath.size(); i++) {
                    if (pathInfo.equals(Picture.getInstance().imagePath.get(i))) {
                        position1 = i;
                    }
                }
                if (position1 != -1) {
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(Picture.getInstance().imagePath)//图片数据List<String>直接传递过去
                            .setPosition(position1)//图片下标（查看第几张）
                            .setIsShowNumber(true)//开启显示页码（指示器显示1/3）
                            .build();
                    //启动显示图片的Activity
                    ImagePagerActivity.startActivity(mContext, config);
                }
            }
        });
    }


    /**
     * On API 19 and above it requests scans of the external storage root and of the deleted file's
     * own path, with an empty completion callback; below 19 it broadcasts ACTION_MEDIA_MOUNTED for
     * the external storage root instead.
     */
    public void updateFileFromDatabase(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 19) {
            String[] paths = new String[]{Environment.getExternalStorageDirectory().toString()};
            MediaScannerConnection.scanFile(context, paths, null, null);
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }


    /**
     * Stores the new total, clears checkSize to 0, recomputes the free-space sector the same way
     * as after a deletion, then redraws.
     */
    public void setnotify(long totalSize) {
        this.totalSize = totalSize;
        this.checkSize = 0;
        if (externalMemoryAvailable()) {
            long total = getTotalInternalMemorySize() + getTotalExternalMemorySize();
            long usabload = getAvailableInternalMemorySize() + getAvailableExternalMemorySize();
            // usabload * 0.1 is already a double, so the division is floating point and the result
            // is the free percentage, as in the deletion path.
            double i = usabload * 0.1 / total * 1000;
            secort.setPercent((float) i);
        } else {
            long total = getTotalInternalMemorySize();
            long usabload = getAvailableInternalMemorySize();
            double i = usabload * 0.1 / total * 1000;
            secort.setPercent((float) i);
        }
        notifyDataSetChanged();
    }

    public boolean externalMemoryAvailable() {
        // Only the fully mounted, writable state counts; read-only or absent storage gives false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Bytes are blocks times block size for the data partition; e.g. 1,000,000 free blocks of
        // 4096 bytes give 4,096,000,000 bytes.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Same product as above, but with every block of the data partition rather than only the
        // free ones.
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    public long getAvailableExternalMemorySize() {
        // Returns -1 when external storage is not mounted; callers in this class add it only after
        // externalMemoryAvailable returned true.
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    public long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }
}
