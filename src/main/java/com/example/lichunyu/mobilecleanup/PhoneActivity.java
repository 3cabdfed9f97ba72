/*
 * Scans every image in the device's MediaStore on a background thread, groups photos that look
 * alike, shows the groups in a sectioned three-column grid, and deletes the photos the user
 * checks. pictureInit either rebuilds the screen from groups already held in the Picture singleton
 * or calls detectionImage, which runs getPath on a HandlerThread and then posts message 0 so
 * refreshData turns similarItems into HotelEntity sections on the main thread. similarItems,
 * totalList and Picture's totalList and imagePath are shared by these steps, and shuaxingClick
 * clears all four before a rescan. A sector view also shows free storage as a percentage of total
 * internal plus mounted external space.
 */
package com.example.lichunyu.mobilecleanup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.lichunyu.mobilecleanup.AppClean.CommonActivity;
import com.example.lichunyu.mobilecleanup.RecyclerView.HotelEntity;
import com.example.lichunyu.mobilecleanup.RecyclerView.HotelEntityAdapter;
import com.example.lichunyu.mobilecleanup.RecyclerView.ImageInfo;
import com.example.lichunyu.mobilecleanup.RecyclerView.SectionedSpanSizeLookup;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.timqi.sectorprogressview.SectorProgressView;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The get*View and getAdType overrides at the end of the class answer CommonActivity's ad hooks,
 * and only the banner container is supplied.
 */
public class PhoneActivity extends CommonActivity{
    static final String TAG = "PhoneActivity - ";
    LinearLayout bannerViewContainer;
    SectorProgressView secort;
    TextView topText;
    TextView bottomText_one;
    TextView bottomText_two;
    Button delImage;
    /**
     * Groups of two or more similar images; getPath fills it on the background thread and
     * refreshData reads it after message 0.
     */
    List<List<LocalImage>> similarItems = new ArrayList<>();
    /**
     * One HotelEntity per similar group, appended by refreshData and handed to
     * Picture.PictureInit; only shuaxingClick empties it.
     */
    ArrayList<HotelEntity> totalList = new ArrayList<>();
    /**
     * Returned by the external storage getters when no external storage is mounted.
     */
    int ERROR = -1;
    TextView secortText;
    Handler mBackgroundHandler;
    RecyclerView mRecyclerView;
    HotelEntityAdapter mAdapter;
    int mMaxProgress = 0;
    /**
     * Upper bounds on the target size in loadBitmapFromFile; with the 360 by 640 request made in
     * getPath they never take effect.
     */
    int MAX_WIDTH = 1024;
    int MAX_HEIGHT = 1280;
    /**
     * True from message 1 until message 0. It keeps shuaxingClick from starting a second scan and
     * tells onRestart that a scan was cut off.
     */
    boolean isLoading = false;
    RelativeLayout completeLayout;
    LinearLayout loadingLayout;
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    ProgressBar mPb;
    TextView mImageProgress;

    /**
     * Runs on the main thread and takes scan results from the background thread. What 0 means the
     * scan finished, 1 carries the image count in arg1, and 2 carries the number of images
     * analysed so far. Messages that arrive between onStop and onRestart are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isStop && msg!=null){
                switch (msg.what){
                    case 0:
                        refreshData();
                        isLoading = false;
                        break;
                    case 1:
                        isLoading = true;
                        mPb.setMax(msg.arg1);
                        if (msg.arg1!=0){
                            mMaxProgress = msg.arg1;
                        }
                        break;
                    case 2:
                        if (!isFinishing()){
                            mPb.setProgress(msg.arg1);
                            mImageProgress.setText(msg.arg1+"/"+mPb.getMax());
                        }
                        break;
                }
            }
        }
    };
    /**
     * Written on the main thread and read by both the scan loop and the background runnable.
     */
    boolean isStop = false;

    /**
     * Lazily starts one HandlerThread, so every scan posted through this handler runs one after
     * another on that thread. onDestroy quits its looper and resets the field to null.
     */
    Handler getBackgroundHandler(){
        if (mBackgroundHandler==null){
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.phone_layout);

        showBannerAd();


        mPb = (ProgressBar) findViewById(R.id.pb);
        mImageProgress = (TextView)findViewById(R.id.image_progress);

        loadingLayout = (LinearLayout)findViewById(R.id.ll_loading_layout);
        completeLayout = (RelativeLayout)findViewById(R.id.rl_complete_layout);
        emptyLayout = (LinearLayout)findViewById(R.id.ll_empty_layout);
        contentLayout = (LinearLayout)findViewById(R.id.ll_content_layout);

        topText = (TextView) findViewById(R.id.phone_topText);
        bottomText_one = (TextView) findViewById(R.id.phone_bottomText_one);
        bottomText_two = (TextView) findViewById(R.id.phone_bottomText_two);
        delImage = (Button) findViewById(R.id.del_bottom);


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new HotelEntityAdapter(this);
        // Three columns; the lookup built from the adapter decides, for each position, how many of
        // the three spans that item takes.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        final SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(mAdapter, manager);
        manager.setSpanSizeLookup(lookup);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        testArcView();

        // Must run after the views above are found, because it sets their visibility at once.
        pictureInit();
    }

    /**
     * Sizes the sector view and its caption to a fifth of the display width, for example 216 px on
     * a 1080 px wide screen, then fills it with the share of free space.
     */
    private void testArcView() {
        secort = (SectorProgressView) this.findViewById(R.id.phone_sector);
        WindowManager wm = this.getWindowManager();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) secort.getLayoutParams();
        layoutParams.width = wm.getDefaultDisplay().getWidth() / 5;
        layoutParams.height = wm.getDefaultDisplay().getWidth() / 5;
        secort.setLayoutParams(layoutParams);
        secortText = (TextView) this.findViewById(R.id.sector_bottomText);
        secortText.setWidth(wm.getDefaultDisplay().getWidth() / 5);

        // External sizes join the sums only when mounted, because the getters return -1 otherwise.
        if (externalMemoryAvailable()) {
            long totalExternaSize = getTotalExternalMemorySize();
            long totalSize = getTotalInternalMemorySize() + totalExternaSize;

            long availExternaSize = getAvailableExternalMemorySize();
            long checkSize = getAvailableInternalMemorySize() + availExternaSize;

            // checkSize * 0.1 / totalSize * 1000 equals 100 * free / total; 32 GB free of 128 GB
            // gives 25.
            double percent = (checkSize * 0.1 / (totalSize * 1.0)) * 1000;
            secort.setPercent((float) percent);
        }else {
            long totalSize = getTotalInternalMemorySize();
            long checkSize = getAvailableInternalMemorySize()  ;
            double percent = (checkSize * 0.1 / (totalSize * 1.0)) * 1000;
            secort.setPercent((float) percent);
        }
    }

    public void backClick(View v){
        this.finish();
    }

    /**
     * Runs on the background thread. It reads every image row, sends the count and the per-image
     * progress to mHandler, turns each decodable file into a LocalImage, and then groups
     * neighbours in hash order into similarItems.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPath() {
        List<LocalImage> imageList = new ArrayList<>();
        Uri uri;
        String selection;
        String[] selectionArgs;

            // With no selection and no sort order, every row of the external images table comes
            // back in the provider's default order.
            uri = MediaStore.Images.Media.getContentUri("external");
            selection = null;
            selectionArgs = null;

        String sortOrder = null;
        ContentResolver resolver = getContentResolver();
        Cursor c = resolver.query(uri,
                null,
                selection,
                selectionArgs,
                sortOrder);
        // On a null cursor nothing is added to similarItems, and detectionImage still sends
        // message 0, so refreshData shows the empty state.
        if (c == null) {
            Log.e(TAG, "fail to query uri:" + uri);
        } else {
            int count = c.getCount();
            // Message 1 sets the progress bar's maximum and marks a scan as running.
            if (!isStop){
                Message msg = mHandler.obtainMessage();
                msg.arg1 = count;
                msg.what = 1;
                mHandler.sendMessage(msg);
            }


            int analyze_num = 0;
            // isStop is checked before each row, so onStop ends the loop early; the grouping below
            // still runs on the images collected so far.
            while ((c.moveToNext())&&!isStop) {
                String path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
                Log.i(TAG, "路径:" + path);
                // The Audio.Media constants name the same _size and _id columns that every
                // MediaStore table shares.
                long size = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.SIZE));
                int ringtoneID = c.getInt(c.getColumnIndex(MediaStore.Audio.Media._ID));
                File file = new File(path);
                // The file's last-modified time becomes the group's section title later in
                // refreshData.
                Date date= new Date(file.lastModified());
                try {
                    // Decodes a downsampled copy to keep memory low. A null result, from a missing
                    // or undecodable file, skips the image but still counts toward progress.
                    Bitmap bitmap = loadBitmapFromFile(path, 360, 640);
                    if (bitmap != null) {
                        imageList.add(ImageHelper.CreateLocalImage(
                                bitmap,// 图片源文件
                                path,// 图片路径
                                size,// 文件大小
                                uri.toString() + "/" + ringtoneID, date));
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The bitmap is recycled as soon as CreateLocalImage has returned.
                        bitmap.recycle();
                        System.gc();
                    }
                    {
                        analyze_num++;
                        int load_progress = (int) (analyze_num / ((double) count)) * 100;
                        Log.v("progress :", "" + load_progress);
                        mPb.setProgress(load_progress);

                        // Message 2 carries the running count so the main thread can show it as
                        // "n/total".
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = analyze_num;
                        msg.what = 2;
                        mHandler.sendMessage(msg);

                    }

                } catch (Exception e) {
                    // A failure on one row is printed and the loop moves on; if it is thrown
                    // before the progress block, that row is not counted.
                    e.printStackTrace();
                }
            }
            c.close();

            // 根据图片的哈希码排序
            Collections.sort(imageList, new Comparator<LocalImage>() {
                @Override
                public int compare(LocalImage o1, LocalImage o2) {
                    // Sorting by hash string places equal or lexically close hashes next to each
                    // other, which the pass below needs because it compares only neighbours.
                    return o1.getSourceHashCode().compareTo(o2.getSourceHashCode());
                }
            });

            // 遍历所有图片的哈希，获得汉明距离较小的图片
            int firstIndex = 0;
            // One pass compares each image with the next one. Consecutive similar pairs build one
            // group, and a failing pair closes the group, which is kept only with two or more
            // members. With sorted A,B,C,D where A~B, B~C and C is not like D, [A,B,C] is kept and
            // D is dropped. A and C share a group through B even if they are not alike themselves.
            List<LocalImage> similarItem = new ArrayList<>();
            for (int secondIndex = 1; secondIndex < imageList.size(); secondIndex++) {
                LocalImage firstImage = imageList.get(firstIndex);
                LocalImage secondImage = imageList.get(secondIndex);

                if (similarCondition(firstImage, secondImage)) {
                    // The second image of one pair is the first image of the next, so indexOf
                    // stops it being added twice.
                    if (similarItem.indexOf(firstImage) < 0)
                        similarItem.add(firstImage);

                    if (similarItem.indexOf(secondImage) < 0)
                        similarItem.add(secondImage);
                } else {
                    if (similarItem.size() > 1)
                        similarItems.add(similarItem);
                    similarItem = new ArrayList<>();
                }
                firstIndex++;
            }
            // Closes a group that was still open when the last pair matched.
            if (similarItem.size() > 1)
                similarItems.add(similarItem);
        }
    }

    /**
     * 根据汉明距离、平均灰度判断：是否相似
     */
    private boolean similarCondition(LocalImage firstImage, LocalImage secondImage) {
        // 汉明距离不大于5
        int hammingDistance = ImageHelper.hammingDistance(firstImage.getSourceHashCode(), secondImage.getSourceHashCode());
        // 亮度差异（20%）
        double avgPixsProportion = firstImage.getAvgPixel() / (1.0 * secondImage.getAvgPixel());
        // Brightness ratio must lie strictly between 0.8 and 1.2: 100 against 90 gives 1.11 and
        // passes, 100 against 80 gives 1.25 and fails. A zero second average yields infinity or
        // NaN, and both fail.
        boolean avgPixCondition = avgPixsProportion < 1.2 && avgPixsProportion > 0.8;

        // Both checks must hold, so the images need hashes within 5 bits and similar brightness.
        return hammingDistance <= 5 && avgPixCondition;
    }

    /**
     * 根据图片的路径加载Bitmap对象
     *
     * @param filePath        图片的本地路径
     * @param screenWidth     屏幕的宽度
     * @param screenHeight    屏幕的高度
     */
    private Bitmap loadBitmapFromFile(String filePath, int screenWidth, int screenHeight) {
        // Returns null for a null or missing path, a non-positive target size, or a file whose
        // header cannot be decoded.
        Bitmap bitmap = null;

        if (filePath != null && (new File(filePath)).exists()) {
            screenWidth = Math.min(screenWidth, MAX_WIDTH);
            screenHeight = Math.min(screenHeight, MAX_HEIGHT);

            if (screenWidth > 0 && screenHeight > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();

                // The first pass reads only the dimensions into options and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);

                if (options.outHeight != -1 && options.outWidth != -1) {
                    // Each factor is the source dimension over the target, rounded half up. A 4000
                    // wide, 3000 high photo against 360 by 640 gives 3000/640 rounding to 5 and
                    // 4000/360 rounding to 11, so the larger, 11, is taken.
                    int scaleX = (int) ((float) options.outHeight / screenHeight + 0.5f);
                    int scaleY = (int) ((float) options.outWidth / screenWidth + 0.5f);
                    int inSampleSize = Math.max(scaleX, scaleY);

                    // One is added, so the example above decodes with 12, and even a 300 by 200
                    // image (factor 1) is halved; BitmapFactory may round the value down to a
                    // power of two.
                    options.inSampleSize = Math.max(inSampleSize + 1, 1);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(filePath, options);
                }
            }
        }

        return bitmap;
    }



    /**
     * Without write permission it requests it with request code 2 and returns, so the user has to
     * tap again once permission is granted. Otherwise it counts checked images across Picture's
     * sections and asks for confirmation; only the positive button reaches delTotalImage.
     */
    public void delImageClick(View v){
        TrackUtil.track("照片清理 - 立即清理");
        int checkedCount = 0;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        }else {
            for (int y=0; y<Picture.getInstance().totalList.size(); y++){
                HotelEntity hotelEntity1 = Picture.getInstance().totalList.get(y);
                for (int x=0; x<hotelEntity1.imageInfoList.size(); x++){
                    ImageInfo ima = hotelEntity1.imageInfoList.get(x);
                    boolean isCheck = ima.getChecked();
                    if (isCheck){
                        checkedCount++;
                    }
                }
            }
            if (checkedCount!=0){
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

                            }
                        })
                        .title("相似照片清理")
                        .titleColor(Color.BLACK)
                        .content("是否清理"+checkedCount+"张照片")
                        .contentColor(Color.GRAY)
                        .positiveText(getResources().getString(R.string.clean_up))
                        .positiveColor(Color.BLACK)
                        .negativeText(getString(R.string.cancel))
                        .negativeColor(Color.BLACK)
                        .backgroundColor(Color.WHITE)
                        .show();
            }else {
                // With nothing checked, no dialog opens and only a short toast appears.
                Toast.makeText(this, getString(R.string.no_cheack_photo),Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Deletes every checked file, tells the media scanner, removes its ImageInfo from its section,
     * and drops sections left with one image or none. It then recounts what remains, updates the
     * header texts and opens the success screen.
     */
    public void delTotalImage(){
        // Once true it stays true for the rest of the walk, so every section after the first
        // deletion that holds one image or none is removed too.
        boolean isSix = false;
        long app_size = 0;
        for (int y=0; y<Picture.getInstance().totalList.size(); y++){
            HotelEntity hotelEntity1 = Picture.getInstance().totalList.get(y);
            for (int x=0; x<hotelEntity1.imageInfoList.size(); x++){
                ImageInfo ima = hotelEntity1.imageInfoList.get(x);
                String path = ima.getImagePath();
                boolean isCheck = ima.getChecked();
                if (isCheck){
                    isSix = true;
                    File file = new File(path);
                    // The result of delete is not checked; the scan request and the list removal
                    // happen either way.
                    file.delete();
                    updateFileFromDatabase(this,file);
                    hotelEntity1.imageInfoList.remove(x);
                    // Stepping back after remove keeps the element that shifted into index x from
                    // being skipped; y-- below does the same for sections.
                    x--;
                }
            }
            // A section with a single image has nothing left to be similar to.
            if (isSix && hotelEntity1.imageInfoList.size()<=1){
                Picture.getInstance().totalList.remove(y);
                y--;
            }
        }


        // imagePath is rebuilt from the surviving sections, so it matches totalList again, and
        // app_size becomes their total size.
        if (isSix){
            int count = 0;
            Picture.getInstance().imagePath.clear();
            if (Picture.getInstance().totalList !=null) {
                for (int i = 0; i < Picture.getInstance().totalList.size(); i++) {
                    HotelEntity hotelEntity = Picture.getInstance().totalList.get(i);
                    count += hotelEntity.imageInfoList.size();
                    for (int j = 0; j < hotelEntity.imageInfoList.size(); j++) {
                        ImageInfo imageInfo = hotelEntity.imageInfoList.get(j);
                        app_size = app_size + imageInfo.fileSize;
                        Picture.getInstance().imagePath.add(imageInfo.getImagePath());
                    }
                }
                String str = getString(R.string.group_similar_photo,Picture.getInstance().totalList.size());
                String str1 = getString(R.string.total_phone,count);
                String topText_str = str+str1;
                topText.setText(topText_str);
                bottomText_one.setText(getString(R.string.save));

                // The freed amount reported is the text still in bottomText_two, which refreshData
                // or pictureInit set from the sizes of the pre-checked images. The field is then
                // reset to "0K".
                Toast.makeText(PhoneActivity.this, getResources().getString(R.string.successfully_cleaned) + bottomText_two.getText() + getResources().getString(R.string.space), Toast.LENGTH_SHORT).show();
                CharSequence charSequence=bottomText_two.getText();
                bottomText_two.setText("0K");
                showAc(getResources().getString(R.string.successfully_cleaned)+charSequence+getResources().getString(R.string.space));

            }
            // Passes the remaining total size to the adapter.
            mAdapter.setnotify(app_size);
        }
    }

    /**
     * Switches this screen to its empty-and-complete state and starts CleanSuccessActivity,
     * passing the message under the "memory" extra.
     */
    public void showAc(String Content){
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.VISIBLE);

        Intent intent = new Intent(this,CleanSuccessActivity.class);
        intent.putExtra("memory",Content);
        startActivity(intent);
    }

    /**
     * Makes MediaStore notice deleted files. From API 19 it scans the storage root and the deleted
     * path asynchronously; below that it broadcasts ACTION_MEDIA_MOUNTED for the storage root.
     */
    public void updateFileFromDatabase(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 19) {
            // 扫描整个外部存储目录
            String[] nameArr = new String[1];
            nameArr[0] =  android.os.Environment.getExternalStorageDirectory().toString();
            MediaScannerConnection.scanFile(
                    context,
                    nameArr,
                    null,
                    null);
            // 单独扫描被删除的文件
            MediaScannerConnection.scanFile(
                    context,
                    new String[] { file.getAbsolutePath() },// 要被扫描的图片的路径
                    null,// 不过滤任何文件
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else {
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount is treated as unavailable.
     */
    public  boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * @return number of available bytes on the internal storage
     */
    public  long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The block size and block count are both longs here, so the product is computed in long
        // and large volumes do not overflow int.
        return availableBlocks * blockSize;
    }

    /**
     * @return total storage space on the internal storage in bytes
     */
    public  long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * @return number of available bytes on external storage or -1 if no external
     * storage
     */
    public  long getAvailableExternalMemorySize() {

        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {

            // ERROR is -1, so callers must check externalMemoryAvailable before adding this value
            // to a sum, as testArcView does.
            return ERROR;
        }
    }

    /**
     * @return total storage space on external storage or -1 if no external
     * storage
     */
    public  long getTotalExternalMemorySize() {

        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {

            return ERROR;
        }
    }
    /**
     * Runs on the main thread after message 0 and turns similarItems into totalList sections,
     * header texts and adapter totals. It appends to totalList, so it expects shuaxingClick or a
     * fresh activity to have left that list empty.
     */
    private void refreshData(){
        if (!isFinishing()) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            completeLayout.setVisibility(View.VISIBLE);
            int count = 0;
            if (similarItems.size() > 0) {
                delImage.setVisibility(View.VISIBLE);
                for (int i = 0; i < similarItems.size(); i++) {
                    List<LocalImage> phone = similarItems.get(i);
                    count += phone.size();
                }
                String str = getString(R.string.group_similar_photo,similarItems.size());
                String str1 = getString(R.string.total_phone,count);
                String topText_str = str+str1;
                topText.setText(topText_str);

                long app_size = 0;
                long remove_size = 0;
                for (int i = 0; i < similarItems.size(); i++) {
                    List<LocalImage> localImageList = similarItems.get(i);
                    ArrayList<ImageInfo> imageInfoList_p = new ArrayList<>();
                    for (int j = 0; j < localImageList.size(); j++) {
                        ImageInfo imageInfo;
                        LocalImage localImage = localImageList.get(j);
                        // The first image of each group is kept unchecked, and every other image
                        // starts checked and counts toward remove_size. Groups of 2 MB, 3 MB and 1
                        // MB give app_size 6 MB and remove_size 4 MB.
                        if (j == 0) {
                            imageInfo = new ImageInfo(localImage.getFilePath(), false, localImage.fileSize);
                            imageInfoList_p.add(imageInfo);
                        } else {
                            imageInfo = new ImageInfo(localImage.getFilePath(), true, localImage.fileSize);
                            remove_size = remove_size + localImage.fileSize;
                            imageInfoList_p.add(imageInfo);
                        }
                        app_size = app_size + localImage.fileSize;
                    }
                    LocalImage localImage = localImageList.get(0);
                    // The section title is the first image's modification day, so groups from the
                    // same day share a title.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date data = localImage.getDate();
                    HotelEntity hotelEntity_p = new HotelEntity(sdf.format(data), imageInfoList_p);
                    totalList.add(hotelEntity_p);
                }

                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(2);
                bottomText_one.setText(getString(R.string.save));
                bottomText_two.setText(FormetFileSize(remove_size));

                Picture.getInstance().PictureInit(totalList);
                // Titles in yyyy-MM-dd form sort in date order as strings, so sections run from
                // oldest to newest day.
                Collections.sort(Picture.getInstance().totalList,
                        new Comparator<HotelEntity>() {
                            @Override
                            public int compare(HotelEntity o1, HotelEntity o2) {
                                return o1.getTagName().compareTo(o2.getTagName());
                            }
                        }
                );
                // imagePath is filled in the same sorted order as the sections.
                for (int i = 0; i < Picture.getInstance().totalList.size(); i++) {
                    HotelEntity hotelEntity = Picture.getInstance().totalList.get(i);
                    ArrayList<ImageInfo> imageInfos = hotelEntity.getImageInfoList();
                    for (int j = 0; j < imageInfos.size(); j++) {
                        ImageInfo imageInfo = imageInfos.get(j);
                        Picture.getInstance().imagePath.add(imageInfo.getImagePath());
                    }
                }
                mAdapter.setData(app_size, remove_size);
            }else {
                // No groups: the content area is hidden, the empty layout is shown, and a long
                // toast appears.
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                {
                    Toast.makeText(this, getString(R.string.no_similar_photo),Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once set, the scan loop stops and main-thread messages are dropped, until onRestart.
        isStop = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isStop = false;
        // A scan that onStop cut short sent no completion message, so it starts over.
        if (isLoading) {
            isLoading = false;
            shuaxingClick(null);
        }
    }

    /**
     * The completion message is skipped if the activity stopped. isLoading then stays true, and
     * onRestart uses it to start the scan again.
     */
    public void detectionImage(){
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                getPath();
                if (!isStop){
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * When Picture already holds sections, no rescan happens: the screen is rebuilt from them, and
     * every image except the first in each section is checked again, so unchecked boxes from an
     * earlier visit are reset.
     */
    public void pictureInit(){
        if (Picture.getInstance().totalList.size()==0){
            detectionImage();
        }else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            completeLayout.setVisibility(View.VISIBLE);

            delImage.setVisibility(View.VISIBLE);
            long app_size = 0;
            long remove_size = 0;
            int count = 0;
            for (int i = 0; i < Picture.getInstance().totalList.size(); i++) {
                HotelEntity hotelEntity = Picture.getInstance().totalList.get(i);
                ArrayList<ImageInfo> imageInfos = hotelEntity.imageInfoList;
                for (int j = 0; j < imageInfos.size(); j++) {
                    ImageInfo imageInfo =imageInfos.get(j);
                    count++;
                    app_size = app_size + imageInfo.fileSize;
                    if (j!=0){
                        // Only the non-first images count toward the reclaimable size shown in
                        // bottomText_two, matching refreshData.
                        remove_size = remove_size + imageInfo.fileSize;
                        if (!imageInfo.getChecked()) {
                            imageInfo.setChecked(true);
                        }
                    }
                }
            }
            String str = getString(R.string.group_similar_photo,Picture.getInstance().totalList.size());
            String str1 = getString(R.string.total_phone,count);
            String topText_str = str+str1;
            topText.setText(topText_str);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            bottomText_one.setText(getString(R.string.save));
            bottomText_two.setText(FormetFileSize(remove_size));

            mAdapter.setData(app_size,remove_size);
        }
    }

    /**
     * Ignored while a scan is running. Otherwise it shows the loading layout and clears all four
     * shared lists before scanning, so refreshData starts from empty lists.
     */
    public void shuaxingClick(View v){
        if (!isLoading){
            loadingLayout.setVisibility(View.VISIBLE);
            completeLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);

            Picture.getInstance().totalList.clear();
            Picture.getInstance().imagePath.clear();
            totalList.clear();
            similarItems.clear();
            detectionImage();
        }
    }

    @Override
    public ViewGroup getBannerView() {
        // The container is looked up once and cached.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        return null;
    }

    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
        return null;
    }

    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }

    @Override
    public String[] getAdType() {
        // An empty array, alongside the null views above.
        return new String[0];
    }

    @Override
    protected void onDestroy() {
        if (mBackgroundHandler!=null){
            // quitSafely lets messages that are already due finish before the looper stops; quit,
            // used before API 18, discards every pending message.
            if (Build.VERSION.SDK_INT >= 18) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
        if (mHandler!=null){
            // Clears every queued message to mHandler, so no scan result reaches the views after
            // this point.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
