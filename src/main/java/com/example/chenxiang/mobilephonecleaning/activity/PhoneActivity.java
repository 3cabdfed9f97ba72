/*
 * Finds groups of visually similar photos among the device's media-store images and lets the user
 * delete the extra copies in each group. detectionImage starts a worker thread that runs getPath.
 * For each image, getPath decodes a downscaled bitmap and builds a LocalImage carrying a hash and
 * an average pixel value. It then sorts the images by hash and chains adjacent similar neighbours
 * into groups in similarItems. Progress and completion reach the main thread as Handler messages
 * with what values 1, 2 and 0. On completion the groups become HotelEntity lists held by the
 * Picture singleton, which pictureInit, delImageClick and delTotalImage read and rewrite; onCreate
 * starts a new scan only when that list is empty and otherwise redisplays the cached groups.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.adapter.HotelEntityAdapter;
import com.example.chenxiang.mobilephonecleaning.adapter.SectionedSpanSizeLookup;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.HotelEntity;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.ImageInfo;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.LocalImage;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.Picture;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;
import com.example.chenxiang.mobilephonecleaning.utils.ImageHelper;
import com.timqi.sectorprogressview.SectorProgressView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PhoneActivity extends ComeActivity{
    private RelativeLayout toolbar;
    private SectorProgressView secort;
    private TextView secortText,topText,bottomText_one,bottomText_two;
    private LinearLayout zhaopbg;
    private ImageView shanxiangbg;
    private HotelEntityAdapter mAdapter;
    private RelativeLayout delImage;

    private String TAG = "SIMILAR_IMAGE";
    /**
     * Groups of two or more similar images, filled by getPath on the worker thread and read by the
     * what=0 handler; getPath only appends, so shuaxingClick clears it before a rescan.
     */
    List<List<LocalImage>> similarItems = new ArrayList<List<LocalImage>>();
    private RecyclerView mRecyclerView;
    /**
     * Upper bounds in pixels for the decode target in loadBitmapFromFile; the screen size is
     * capped to these, so a 1080x1920 screen gives a 1024x1280 target.
     */
    private int MAX_WIDTH = 1024;
    private int MAX_HEIGHT = 1280;

    /**
     * Groups built from similarItems by the what=0 handler and handed to Picture.PictureInit; like
     * similarItems it only grows, so it is cleared before each rescan.
     */
    private ArrayList<HotelEntity> totalList = new ArrayList<HotelEntity>();
    /**
     * Returned by the external storage size methods when no external storage is mounted.
     */
    private int  ERROR = -1;

    /**
     * Created in detectionImage before the worker thread starts, because getPath posts to it at
     * once; the no-argument Handler binds to the looper of the thread that calls detectionImage.
     */
    private Handler mHandler;
    private MaterialDialog dialog = null;
    private ProgressBar mPb;
    private TextView mImageProgress;
    /**
     * Last nonzero image count from a what=1 message; while it is zero, what=2 messages do not
     * advance the dialog.
     */
    private int mMaxProgress = 0;
    private LinearLayout bannerViewContainer;

    /**
     * Binds the views and pushes the toolbar down by the status bar height, because pictureInit
     * lets the layout draw under the status bar. Sets up a three-column grid whose span sizes come
     * from SectionedSpanSizeLookup over the adapter. Then sizes the storage sector, shows cached
     * groups or starts a scan via pictureInit, and applies one of two colour themes depending on
     * BatteryManagerColor.InterfaceColorTheme().
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_layout);
        zhaopbg = (LinearLayout) findViewById(R.id.zhaopbg);
        shanxiangbg = (ImageView) findViewById(R.id.shanxiangbg);
        toolbar = (RelativeLayout) findViewById(R.id.phone_toolBar);
        mPb = (ProgressBar) findViewById(R.id.pb);
        mImageProgress = (TextView) findViewById(R.id.image_progress);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        topParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(topParams);
        topText = (TextView) findViewById(R.id.phone_topText);
        bottomText_one = (TextView) findViewById(R.id.phone_bottomText_one);
        bottomText_two = (TextView) findViewById(R.id.phone_bottomText_two);
        delImage = (RelativeLayout) findViewById(R.id.del_bottom);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new HotelEntityAdapter(this);

        GridLayoutManager manager = new GridLayoutManager(this,3);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, manager));
        mRecyclerView.setLayoutManager(manager);
        // Both ad callbacks are registered with empty bodies, so the adapter's ad hooks do nothing
        // on this screen.
        mAdapter.setIncrementAd(new HotelEntityAdapter.IncrementAd() {
            @Override
            public void work() {

            }
        });
        mAdapter.setInterstitialAd(new HotelEntityAdapter.InterstitialAd() {
            @Override
            public void work() {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        testArcView();
        pictureInit();
        if(BatteryManagerColor.InterfaceColorTheme()==0){
            shanxiangbg.setImageDrawable(getResources().getDrawable(R.drawable.lan_bg_result));
            zhaopbg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            toolbar.setBackgroundColor(getResources().getColor(R.color.nanshe));
            secort.setFgColor(getResources().getColor(R.color.dandanlan));
        }else{
            shanxiangbg.setImageDrawable(getResources().getDrawable(R.drawable.red_lan_bg_result));
            zhaopbg.setBackgroundColor(getResources().getColor(R.color.dahong));
            toolbar.setBackgroundColor(getResources().getColor(R.color.dahong));
            secort.setFgColor(getResources().getColor(R.color.feishe));
        }
    }

    /**
     * Makes the sector view a square one fifth of the screen width, gives its caption the same
     * width, and fills the sector with the free-storage percentage. The formula reduces to free *
     * 100 / total: 16 GB free of 64 GB gives 16*0.1/64*1000 = 25.
     */
    private void testArcView(){
        secort = (SectorProgressView) findViewById(R.id.phone_sector);
        WindowManager wm = this.getWindowManager();//得到屏幕的宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) secort.getLayoutParams();
        layoutParams.width = wm.getDefaultDisplay().getWidth() / 5;
        layoutParams.height = wm.getDefaultDisplay().getWidth() / 5;
        secort.setLayoutParams(layoutParams);
        secortText = (TextView) findViewById(R.id.sector_bottomText);
        secortText.setWidth(wm.getDefaultDisplay().getWidth() / 5);
        // When external storage is not mounted, its size methods return -1, so this branch uses
        // the internal figures alone rather than adding -1 to both sums.
        if (externalMemoryAvailable()) {
            long totalSize = getTotalInternalMemorySize() + getTotalExternalMemorySize();
            long checkSize = getAvailableInternalMemorySize() + getAvailableExternalMemorySize();
            double percent = (checkSize*0.1/totalSize)* 1000;
            secort.setPercent((float) percent);
        }else {
            long totalSize = getTotalInternalMemorySize();
            long checkSize = getAvailableInternalMemorySize();
            double percent = (checkSize*0.1/totalSize)* 1000;
            secort.setPercent((float) percent);
        }
    }

    /**
     * Reads the platform dimension status_bar_height in pixels and returns 0 when the resource id
     * is not found; the argument is not used.
     */
    private int getStatusBarHeight(PhoneActivity mainActivity) {
        int result = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    public void backClick(View v){
        finish();
    }

    /**
     * Plays the move_out_left exit animation whenever the activity closes, including from
     * backClick.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.move_out_left);
    }

    /**
     * Runs on the worker thread and needs mHandler to be set. It sends what=1 with the row count.
     * For each MediaStore image it decodes a bitmap no larger than the capped screen size, builds
     * a LocalImage and sends what=2 with the running count. A row whose decode or LocalImage
     * creation throws sends no progress message, so the dialog can stop short of the total. A null
     * cursor returns before any message is sent.
     */
    @TargetApi(23)
    private void getPath() {

        List<LocalImage> imageList = new ArrayList<>();

        Uri uri = MediaStore.Images.Media.getContentUri("external");
        Cursor c = getContentResolver().query(uri, null, null, null, null);
        if (c == null) {
            Log.e(TAG, "fail to query uri:" + uri);
            return;
        }
        final int count = c.getCount();

        Message msg1 = mHandler.obtainMessage();

        msg1.arg1 = count;
        msg1.what = 1;
        mHandler.sendMessage(msg1);

        int analyze_num = 0;

        //屏幕大小
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Screen size in pixels, which loadBitmapFromFile caps to MAX_WIDTH and MAX_HEIGHT.
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        while (c.moveToNext()) {
            String path = c.getString(c.getColumnIndex("_data"));
            Log.i(TAG, "路径:" + path);
            long size = c.getLong(c.getColumnIndex("_size"));
            int ringtoneID = c.getInt(c.getColumnIndex("_id"));

            // The file's modification time becomes the image's date, which later names its group's
            // section.
            File file = new File(path);
            long timestamp = file.lastModified();
            Date date = new Date(timestamp);


            Bitmap bitmap = null;
            try {
                bitmap = loadBitmapFromFile(path, outMetrics.widthPixels, outMetrics.heightPixels);
                if (bitmap != null) {
                    // Appending "/" and the row _id to the collection URI forms the content URI of
                    // this single image.
                    LocalImage image = ImageHelper.CreateLocalImage(bitmap, path, size, uri.toString() + "/" + ringtoneID, date);
                    imageList.add(image);
                }

                // Each bitmap is recycled as soon as the LocalImage has been built from it, before
                // the next row is decoded.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
                analyze_num = analyze_num + 1;
                // The percentage is only logged; the bar and the dialog are driven by analyze_num.
                int progress = (int) ((double) analyze_num / (double) count * 100);
                Log.v("progress :", progress + "");
                mPb.setProgress(analyze_num);
                Message msg = mHandler.obtainMessage();
                msg.arg1 = analyze_num;
                msg.what = 2;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        c.close();

        // Orders images by their hash so identical hashes become adjacent. The grouping below
        // compares only neighbours, so similar images that end up apart in this order land in
        // different groups or in none.
        Collections.sort(imageList, new Comparator<LocalImage>() {
            @Override
            public int compare(LocalImage localImage, LocalImage t1) {
                return localImage.getSourceHashCode().compareTo(t1.getSourceHashCode());
            }
        });

        // 按哈希排序后，相邻且相似的照片归为一组
        List<LocalImage> similarItem = new ArrayList();
        // i always trails j by one, so each pass compares one neighbouring pair. Take sorted A, B,
        // C, D where A~B and B~C but C is not like D: the first two passes build [A, B, C] and the
        // third closes it, while D starts a new group. Groups chain through neighbours, so two
        // members need not be directly similar. The indexOf checks stop the shared middle image
        // from being added twice.
        for (int i = 0, j = 1; j < imageList.size(); ) {
            LocalImage images1 = imageList.get(i);
            LocalImage images2 = imageList.get(j);
            boolean isSimilar = similarCondition(images1, images2);
            if (isSimilar) {
                if (similarItem.indexOf(images1) < 0) {
                    similarItem.add(images1);
                }
                if (similarItem.indexOf(images2) < 0) {
                    similarItem.add(images2);
                }
            } else {
                if (similarItem.size() > 1) {
                    similarItems.add(similarItem);
                }
                similarItem = new ArrayList();
            }
            j++;
            i++;
        }
        // Closes the last run, which the loop leaves open when the final pair was similar.
        if (similarItem.size() > 1) {
            similarItems.add(similarItem);
        }
    }

    /**
     * Two images count as similar when the Hamming distance of their hashes is at most 5 and the
     * ratio of their average pixels lies strictly between 0.8 and 1.2. Averages 100 and 90 give
     * 1.11 and pass; 100 and 80 give 1.25 and fail. A zero second average makes the ratio infinite
     * or NaN, which fails the range test.
     */
    private boolean similarCondition(LocalImage i1, LocalImage i2) {
        int d = ImageHelper.hammingDistance(i1.getSourceHashCode(), i2.getSourceHashCode());
        double p = i1.getAvgPixel() / (double) i2.getAvgPixel();
        boolean isAvgpixel = (p < 1.2 && p > 0.8);
        boolean isSimilar = (d > 5 || !isAvgpixel) ? false : true;
        return isSimilar;
    }

    class Times {
        double hour;
        String text;
    }

    /**
     * Returns null when either bound is not positive or the header cannot be read, leaving
     * outWidth or outHeight at -1. Otherwise the first decode reads only the dimensions and the
     * second decodes the pixels with a sample size.
     */
    private Bitmap loadBitmapFromFile(String file, int width, int height) {
        int maxWidth = Math.min(width, MAX_WIDTH);
        int maxHeight = Math.min(height, MAX_HEIGHT);
        Bitmap bitmap = null;
        if (maxWidth > 0 && maxHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            if (options.outHeight != -1 && options.outWidth != -1) {
                // 不把图片整张加载到内存，先获取长宽，等比例压缩后分配内存加载
                int w = (int) ((float) options.outWidth / maxWidth + 0.5f);
                int h = (int) ((float) options.outHeight / maxHeight + 0.5f);
                // Rounds each ratio to the nearest whole number and adds one. A 4000x3000 photo
                // against 1024x1280 gives w = 4, h = 2 and inSampleSize 5, which the decoder
                // rounds down to the power of two 4, yielding 1000x750. A 500x400 image gives 1,
                // while one exactly 1024x1280 already gets 2.
                options.inSampleSize = Math.max(Math.max(w, h) + 1, 1);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(file, options);
            }
        }
        return bitmap;
    }

    /**
     * Wraps the bitmap with the deprecated constructor that takes no Resources, so the drawable
     * uses the default density.
     */
    public Drawable bitmap2Drawable(Bitmap bitmap){
        @SuppressWarnings("deprecation")
        BitmapDrawable bd= new BitmapDrawable(bitmap);
        return bd;
    }

    /**
     * Without write permission this only requests it, with request code 2, and deletes nothing;
     * the user must tap again once it is granted. Otherwise it counts the checked images across
     * all of Picture's groups and asks for confirmation showing that count. The positive button
     * calls delTotalImage; with nothing checked a toast appears instead.
     */
    public void delImageClick(View v){

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
        }else {
            int index = 0;
            for(int i = 0; i<Picture.getInstance().totalList.size(); i++){
                HotelEntity hotelEntity = Picture.getInstance().totalList.get(i);
                for(int j = 0; j<hotelEntity.imageInfoList.size(); j++){
                    ImageInfo imageInfo = hotelEntity.imageInfoList.get(j);
                    boolean isCheck = imageInfo.getChecked();
                    if(isCheck){
                        index++;
                    }
                }
            }
            if(index != 0 ){
                new MaterialDialog.Builder(this)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                delTotalImage();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                return;
                            }
                        })
                        .title("相似照片清理")
                        .titleColor(Color.BLACK)
                        .content("是否清理"+index+"张照片")
                        .contentColor(Color.GRAY)
                        .positiveText("清理")
                        .positiveColor(Color.BLACK)
                        .negativeText(getString(R.string.cancel))
                        .negativeColor(Color.BLACK)
                        .backgroundColor(Color.WHITE)
                        .show();
            } else {
                Toast.makeText(PhoneActivity.this, getString(R.string.no_cheack_photo), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Deletes every checked image from disk and, when that succeeds, from its group, then rebuilds Picture's path list
     * and totals from what is left.
     */
    public void delTotalImage(){
        // Set once any file has been deleted and never reset. From then on, every later group left
        // with one image or none is also dropped, even if nothing in it was deleted.
        boolean isSix = false;
        long freedSize = 0;
        for(int i = 0; i<Picture.getInstance().totalList.size(); i++){
            HotelEntity hotelEntity = Picture.getInstance().totalList.get(i);
            for(int j = 0; j<hotelEntity.imageInfoList.size(); j++){
                ImageInfo imageInfo = hotelEntity.imageInfoList.get(j);
                String imagePath = imageInfo.getImagePath();
                boolean isCheck = imageInfo.getChecked();
                if(isCheck){
                    File file = new File(imagePath);
                    // A file that cannot be deleted stays in its group and keeps its check, so it
                    // is offered again on the next attempt.
                    if(!file.delete()){
                        continue;
                    }
                    isSix = true;
                    freedSize += imageInfo.fileSize;
                    // Asks the media scanner to update its entry for the deleted file, so the
                    // MediaStore query in getPath stops returning it.
                    updateFileFromDatabase(PhoneActivity.this,file);
                    // Stepping j back after the removal makes the loop read the element that slid
                    // into index j; without it the following image would be skipped.
                    hotelEntity.imageInfoList.remove(j);
                    j = j-1;
                }
            }
            // A group with at most one image left has nothing to compare, so it is removed, and i
            // steps back for the same reason as j.
            if(isSix && hotelEntity.imageInfoList.size() <= 1){
                Picture.getInstance().totalList.remove(i);
                i = i-1;
            }
        }
        // The path list and the totals are rebuilt from the surviving groups rather than adjusted,
        // so they match the groups even when some deletions failed.
        if(isSix){
            int total = 0;
            long totalSize = 0;
            Picture.getInstance().imagePath.clear();
            if(Picture.getInstance().totalList != null){
                for(int i = 0; i<Picture.getInstance().totalList.size(); i++){
                    HotelEntity hotelEntity = Picture.getInstance().totalList.get(i);
                    total = total+hotelEntity.imageInfoList.size();
                    for(int j = 0; j<hotelEntity.imageInfoList.size(); j++){
                        ImageInfo imageInfo = hotelEntity.imageInfoList.get(j);
                        totalSize += imageInfo.fileSize;
                        Picture.getInstance().imagePath.add(imageInfo.getImagePath());
                    }
                }
                String string = getString(R.string.group_similar_photo, Picture.getInstance().totalList.size())
                        +getString(R.string.total_phone, total);
                topText.setText(string);
            bottomText_one.setText(getString(R.string.save));
                // Reports the bytes of the images actually deleted.
                Toast.makeText(PhoneActivity.this, "已成功清理了"+FormetFileSize(freedSize)+"空间", Toast.LENGTH_SHORT).show();
            // Shows 0K right after a deletion; the remaining total size goes to the adapter
            // through setnotify.
            bottomText_two.setText(0+"K");
            }
        mAdapter.setnotify(totalSize);
        }
    }

    /**
     * Formats a byte count with two decimals in 1024-based units and returns 0B for zero. 512
     * gives 512.00B with no space before the unit, 1536 gives 1.50 KB and 3145728 gives 3.00 MB.
     */
    private String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        }else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + " KB";
        }else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + " MB";
        }else {
            fileSizeString = df.format((double) fileS / 1073741824) + " GB";
        }
        return fileSizeString;
    }

    /**
     * On KitKat and later, scans the storage root and the deleted file's path, so the scanner can
     * update the entry for a file that no longer exists. Older releases instead broadcast
     * ACTION_MEDIA_MOUNTED for the storage root. The completion callback is empty, so nothing
     * waits on either scan.
     */
    public void updateFileFromDatabase(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] paths = new String[]{ Environment.getExternalStorageDirectory().toString() };
            MediaScannerConnection.scanFile(context, paths, null, null);

            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * True only when the primary external storage state is exactly MEDIA_MOUNTED; a read-only
     * mount counts as unavailable.
     */
    public boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Free bytes on the data partition, computed from StatFs as available blocks times block size.
     */
    public long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Total bytes on the data partition, computed as block count times block size.
     */
    public long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Free bytes on primary external storage, or ERROR (-1) when it is not mounted; callers check
     * externalMemoryAvailable before adding this to other sizes.
     */
    public long getAvailableExternalMemorySize() {
        long size = 0;
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            size = availableBlocks * blockSize;
        } else {
            size = ERROR;
        }
        return size;
    }

    /**
     * Total bytes on primary external storage, or -1 when it is not mounted.
     */
    public long getTotalExternalMemorySize() {
        long size = 0;
        if (externalMemoryAvailable()) {

            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            size = totalBlocks * blockSize;
        } else {
            size = ERROR;
        }
        return size;

    }
    /**
     * Shows a progress dialog, installs the handler for getPath's messages, then starts the worker
     * thread. The handler must exist before the thread starts, because getPath sends its first
     * message right away. It is created on the calling thread, so its view updates run there.
     */
    @SuppressLint("HandlerLeak")
    public void detectionImage(){
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.similar_photo_detection)
                .content(R.string.testing)
                .progress(false, 0, true)
                .progressNumberFormat("%1d/%2d")
                .progressPercentFormat(NumberFormat.getPercentInstance())
                .backgroundColor(Color.WHITE)
                .titleColor(Color.BLACK)
                .contentColor(Color.GRAY)
                .show();
        // Cancelling is disabled, so the dialog stays until the what=0 message dismisses it.
        dialog.setCancelable(false);
        // Runs on the main thread. what=0 means the scan finished, 1 sets the maximum and 2
        // reports progress. Case 0 deliberately falls through into case 1.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        mPb.setVisibility(View.GONE);
                        dialog.dismiss();
                        mImageProgress.setVisibility(View.GONE);
                        secortText.setVisibility(View.VISIBLE);

                        secort.setVisibility(View.VISIBLE);
                        int total = 0;
                        if(similarItems.size() != 0){
                            delImage.setVisibility(View.VISIBLE);
                            for (int i = 0; i < similarItems.size(); i++) {
                                List<LocalImage> localImages = new ArrayList<LocalImage>();
                                localImages = similarItems.get(i);
                                total = total + localImages.size();
                            }

                            String string = getString(R.string.group_similar_photo, similarItems.size())
                                    +getString(R.string.total_phone, total);
                            topText.setText(string);
                            long totalSize = 0;
                            long checkSize = 0;
                            // Turns each group into a HotelEntity. The first image is left
                            // unchecked as the one to keep and every other image is checked, so
                            // checkSize is the number of bytes a deletion would free. A group of
                            // three 2 MB images adds 6 MB to totalSize and 4 MB to checkSize.
                            for (int i = 0; i < similarItems.size(); i++) {
                                List<LocalImage> localImages = new ArrayList<LocalImage>();
                                ArrayList<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
                                localImages = similarItems.get(i);
                                for(int j  =0; j<localImages.size(); j++){
                                    LocalImage localImage = localImages.get(j);
                                    if(j == 0){
                                        ImageInfo imageInfo = new ImageInfo(localImage.getFilePath(),false,localImage.fileSize);
                                        imageInfoList.add(imageInfo);
                                    }else{
                                        ImageInfo imageInfo = new ImageInfo(localImage.getFilePath(),true,localImage.fileSize);
                                        checkSize += localImage.fileSize;
                                        imageInfoList.add(imageInfo);
                                    }
                                    totalSize += localImage.fileSize;
                                }
                                LocalImage localImage = localImages.get(0);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = localImage.getDate();
                                // The section tag is the first image's date as yyyy-MM-dd, a
                                // fixed-width form whose string order matches date order, which
                                // the sort below relies on.
                                HotelEntity hotelEntity = new HotelEntity(format.format(date),imageInfoList);
                                totalList.add(hotelEntity);
                            }
                            NumberFormat nFormat = NumberFormat.getNumberInstance();
                            nFormat.setMaximumFractionDigits(2);
                            bottomText_one.setText(getString(R.string.save));
                            bottomText_two.setText(FormetFileSize(checkSize));
                            // Hands totalList to the Picture singleton; the sort and the path loop
                            // below then work on Picture's list, which pictureInit and
                            // delTotalImage read later.
                            Picture.getInstance().PictureInit(totalList);
                            // Sorting by tag orders the sections by date, oldest first.
                            Collections.sort(Picture.getInstance().totalList, new Comparator<HotelEntity>() {
                                @Override
                                public int compare(HotelEntity hotelEntity, HotelEntity t1) {
                                    return hotelEntity.getTagName().compareTo(t1.getTagName());
                                }
                            });
                            for(int i = 0; i<Picture.getInstance().totalList.size(); i++ ){
                                HotelEntity hotelEntity = Picture.getInstance().totalList.get(i);
                                ArrayList<ImageInfo> imageInfoList = hotelEntity.getImageInfoList();
                                for (int j = 0; j<imageInfoList.size(); j++){
                                    ImageInfo imageInfo = imageInfoList.get(j);
                                    Picture.getInstance().imagePath.add(imageInfo.getImagePath());
                                }
                            }
                            mAdapter.setData(totalSize,checkSize);
                        }else {
                            delImage.setVisibility(View.GONE);
                            topText.setText(getString(R.string.group_similar_photo, 0)
                                    +getString(R.string.total_phone, 0));
                            bottomText_two.setText(FormetFileSize(0));
                            mAdapter.setData(0,0);
                            Toast.makeText(PhoneActivity.this, getString(R.string.no_similar_photo), Toast.LENGTH_LONG).show();
                        }
                        // 继续执行下面的进度更新
                    case 1:
                        // Reached from what=1 and by fall-through from what=0. The what=0 message
                        // carries arg1 0, so the bar's maximum becomes 0, while the dialog's
                        // maximum and mMaxProgress keep the last count.
                        mPb.setMax(msg.arg1);
                        if (msg.arg1 != 0){
                            mMaxProgress = msg.arg1;
                            dialog.setMaxProgress(msg.arg1);
                        }
                        break;
                    case 2:
                        // Drops progress once the activity is finishing, before it touches the bar
                        // or the dialog.
                        if (isFinishing()){
                            break;
                        }
                        mPb.setProgress(msg.arg1);
                        if (mMaxProgress != 0){
                            // Each what=2 message advances the dialog by exactly one step rather
                            // than setting it from arg1.
                            dialog.incrementProgress(1);
                        }
                        mImageProgress.setText(msg.arg1 + "/" + mPb.getMax());
                    // what=2 falls through to the default case, which passes the message to
                    // Handler's own handleMessage.
                    default:
                        super.handleMessage(msg);
                }
            }
        };
        // The scan runs off the main thread. what=0 is sent once getPath returns, including when
        // the query gave a null cursor, so the dialog is dismissed in that case too.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPath();
                Message msg2 = mHandler.obtainMessage();
                msg2.what = 0;
                mHandler.sendMessage(msg2);
            }
        }).start();
    }

    /**
     * With Picture's list empty this starts a scan. Otherwise it rebuilds counts and sizes from
     * the cached groups and re-checks every image after the first in each group, so earlier
     * unchecks are reset whenever the screen opens. It then makes the status bar transparent on
     * Lollipop and later, or translucent on KitKat.
     */
    public void pictureInit(){
        if(Picture.getInstance().totalList.size() == 0){
            detectionImage();
        }else{
            mPb.setVisibility(View.GONE);
            mImageProgress.setVisibility(View.GONE);
            secortText.setVisibility(View.VISIBLE);
            secort.setVisibility(View.VISIBLE);
            delImage.setVisibility(View.VISIBLE);
            int total = 0;
            long totalSize = 0;
            long checkSize = 0;
            for(int i = 0; i<Picture.getInstance().totalList.size(); i++){
                HotelEntity hotelEntity = Picture.getInstance().totalList.get(i);
                ArrayList<ImageInfo> imageInfos = hotelEntity.imageInfoList;
                for(int j = 0; j<imageInfos.size(); j++){
                    ImageInfo imageInfo = imageInfos.get(j);
                    total++;
                    totalSize = totalSize+imageInfo.fileSize;
                    if(j != 0){
                        checkSize = checkSize + imageInfo.fileSize;
                        if(!imageInfo.getChecked()){
                            imageInfo.setChecked(true);
                        }
                    }
                }
            }
            String string = getString(R.string.group_similar_photo, Picture.getInstance().totalList.size())
                    +getString(R.string.total_phone, total);
            topText.setText(string);
            NumberFormat nFormat = NumberFormat.getNumberInstance();
            nFormat.setMaximumFractionDigits(2);
            bottomText_one.setText(getString(R.string.save));
            bottomText_two.setText(FormetFileSize(checkSize));
            mAdapter.setData(totalSize,checkSize);
        }

        // The translucent flag is added and then cleared, leaving a transparent status bar colour
        // plus the layout flags that let content extend beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }

            // On KitKat a first child exactly as tall as the status bar is removed. The child
            // after it loses a top margin of that height, so the content is not pushed down twice.
            int statusBarHeight = getStatusBarHeight(this);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (mChildView != null && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == statusBarHeight) {
                //移除假的 View
                mContentView.removeView(mChildView);
                mChildView = mContentView.getChildAt(0);
            }

            if (mChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    //去除 MarginTop
                    lp.topMargin -= statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Clears the singleton's groups and paths and both local lists before rescanning, because
     * getPath and the what=0 handler append to these rather than replacing them.
     */
    public void shuaxingClick(View v){
        Picture.getInstance().totalList.clear();
        Picture.getInstance().imagePath.clear();
        totalList.clear();
        similarItems.clear();
        detectionImage();
    }
}
