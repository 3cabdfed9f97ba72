/*
 * Scans the device's external image store for visually similar photos, shows them as dated
 * sections in a three-column grid, and deletes the ones left checked. onCreate wires the views and
 * calls pictureInit, which either reuses groups already held in the Picture singleton or starts a
 * scan on a background HandlerThread. getPath decodes each image at a small size, builds a
 * LocalImage through ImageHelper, sorts by source hash and groups similar neighbours, posting
 * count and progress messages to mHandler on the main thread. refreshData then turns the groups
 * into HotelEntity sections, checks all but the first image of each, and stores them in Picture.
 * The isStop flag, set in onStop and cleared in onStart, stops the scan loop and drops UI messages
 * while the activity is not visible.
 */
package com.example.lichunyu.mobilecleanup.ui;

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
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.bean.LocalImage;
import com.example.lichunyu.mobilecleanup.bean.Picture;
import com.example.lichunyu.mobilecleanup.util.FileUtil;
import com.example.lichunyu.mobilecleanup.util.ImageHelper;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.example.lichunyu.mobilecleanup.widget.PercentView;
import com.example.lichunyu.mobilecleanup.widget.RecyclerView.HotelEntity;
import com.example.lichunyu.mobilecleanup.widget.RecyclerView.HotelEntityAdapter;
import com.example.lichunyu.mobilecleanup.widget.RecyclerView.ImageInfo;
import com.example.lichunyu.mobilecleanup.widget.RecyclerView.SectionedSpanSizeLookup;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PictureActivity extends CommonActivity{
    static final String TAG = "PictureActivity - ";
    /**
     * Looks up the banner container once and caches it in bannerViewContainer; later calls return
     * the cached view.
     */
    @Override
    public ViewGroup getBannerView() {
        if (bannerViewContainer == null){
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    /**
     * Of the ad containers, this activity supplies only the banner one; every other slot returns
     * null and the ad type list is empty.
     */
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
        return new String[0];
    }
    /**
     * Groups of similar images from the latest scan, each with at least two entries. getPath
     * appends to this list on the background thread and refreshData reads it on the main thread,
     * so shuaxingClick clears it before a rescan to keep old groups from piling up.
     */
    List<List<LocalImage>> similarItems = new ArrayList<>();
    /**
     * Sections built by refreshData from similarItems and handed to Picture.PictureInit; also
     * cleared on rescan.
     */
    ArrayList<HotelEntity> totalList = new ArrayList<>();
    LinearLayout bannerViewContainer;
    ProgressBar mPb;
    TextView mImageProgress;
    PercentView secort;
    RecyclerView mRecyclerView;
    HotelEntityAdapter mAdapter;
    TextView topText;
    TextView bottomText_one;
    TextView bottomText_two;
    Button delImage;
    int mMaxProgress = 0;
    /**
     * Upper bounds on the size requested from loadBitmapFromFile; the 360x640 used by getPath is
     * already below them.
     */
    int MAX_WIDTH = 1024;
    int MAX_HEIGHT = 1280;
    LinearLayout loadingLayout;
    RelativeLayout completeLayout;
    LinearLayout emptyLayout;
    LinearLayout contentLayout;
    /**
     * True from the count message until the finish message is handled; shuaxingClick refuses to
     * start another scan while it is set.
     */
    boolean isLoading = false;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread. Message codes: 0 means the scan finished and refreshData runs; 1 carries the total
     * image count in arg1 as the progress maximum; 2 carries the number of images processed so
     * far, shown as "n/max".
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after onStop, or null ones, are dropped without touching any
            // view.
            if (isStop || msg == null){
                return;
            }
            switch (msg.what){
                case 0: {
                    refreshData();
                    isLoading = false;
                    break;
                }
                case 1: {
                    isLoading = true;
                    mPb.setMax(msg.arg1);
                    if (msg.arg1 != 0) {
                        mMaxProgress = msg.arg1;
                    }
                    break;
                }
                case 2: {
                    if (!isFinishing()){
                        mPb.setProgress(msg.arg1);
                        mImageProgress.setText(msg.arg1+"/"+mPb.getMax());
                    }
                    break;
                }
                default:{
                    break;
                }

            }
        }
    };
    /**
     * Volatile because onStop and onStart write it on the main thread while getPath reads it on
     * the background thread in its loop condition.
     */
    volatile boolean isStop = false;
    Handler mBackgroundHandler;

    /**
     * Starts one HandlerThread named "background" on first use and reuses it afterwards, so scans
     * posted by detectionImage run one after another; onDestroy quits its looper.
     */
    Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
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
        mPb = (ProgressBar) findViewById(R.id.pb);
        mImageProgress = (TextView) findViewById(R.id.image_progress);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
        completeLayout = (RelativeLayout) findViewById(R.id.rl_complete_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_layout);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        topText = (TextView) findViewById(R.id.phone_topText);
        bottomText_one = (TextView) findViewById(R.id.phone_bottomText_one);
        bottomText_two = (TextView) findViewById(R.id.phone_bottomText_two);
        delImage = (Button) findViewById(R.id.del_bottom);
        secort =(PercentView) findViewById(R.id.phone_sector);
        mRecyclerView =(RecyclerView)findViewById(R.id.recyclerView);
        // The sector view shows the used-space percentage reported by FileUtil for this context.
        secort.setPercentInfo(FileUtil.getUsedSpacePercent(this));
        showBannerAd();
        mAdapter = new HotelEntityAdapter(this);
        // Three columns per row, with each item's span taken from SectionedSpanSizeLookup over the
        // adapter.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, manager));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // Runs last because pictureInit writes to the views and adapter set up above.
        pictureInit();
    }

    /**
     * Closes the screen; the View parameter lets a layout onClick attribute call it.
     */
    public void backClick(View v){
        finish();
    }
    /**
     * Runs on the background thread from detectionImage. It queries every row and column of the
     * external images content URI, sends the row count as message 1, and decodes each file to
     * build a LocalImage. After the loop it sorts the images by source hash and appends runs of
     * similar neighbours to similarItems.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPath(){
        List<LocalImage> imageList = new ArrayList<>();
        // Copies the field into a local because onDestroy sets mHandler to null while this method
        // may still be running.
        final Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        Uri uri = MediaStore.Images.Media.getContentUri("external");
        Cursor cursor = getContentResolver().query(
                uri,null,null,null,null);
        if (cursor == null){
            Log.e(TAG,"fail to query uri:"+uri);
        }else {
            // The count is both the progress maximum and the divisor for the logged percentage;
            // with zero rows the loop body never runs, so no division by zero happens.
            final int count = cursor.getCount();
            if (!isStop) {
                Message msg = handler.obtainMessage();
                msg.arg1 = count;
                msg.what = 1;
                handler.sendMessage(msg);
            }
            int analyze_num = 0;
            //循环读取
            while((cursor.moveToNext())&&(!this.isStop)){
                //获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                Log.i(TAG, "路径:" + path);
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                File file = new File(path);
                // The date comes from the file's modification time, not from a media store column;
                // File.lastModified returns 0 for a missing file, which gives the epoch.
                final Date date = new Date(file.lastModified());
                try{
                    // A null bitmap means the file is missing or could not be decoded; such images
                    // are left out of the list but still counted as progress.
                    Bitmap bitmap = loadBitmapFromFile(path,360, 640);
                    if (bitmap != null) {
                        LocalImage localImage = ImageHelper.CreateLocalImage(bitmap, path, size, uri.toString() + "/" + imageId, date);
                        imageList.add(localImage);
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }
                    // The count and progress message sit inside the try block, so an image that
                    // throws is neither counted nor reported.
                    analyze_num++;
                    // The percentage is only logged; for example, 3 of 8 images gives 300.0 / 8 =
                    // 37.5, truncated to 37.
                    int pro = (int)(analyze_num*100.0 / count);
                    Log.v("progress :", pro + "");
                    mPb.setProgress(analyze_num);
                    Message progressMsg = handler.obtainMessage();
                    progressMsg.arg1 = analyze_num;
                    progressMsg.what = 2;
                    handler.sendMessage(progressMsg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            cursor.close();
            // Sorting places identical hashes next to each other, and the grouping below only
            // compares each image with the one just before it, so similar images that do not sort
            // next to each other end up in different groups.
            Collections.sort(imageList, new Comparator<LocalImage>() {
                @Override
                public int compare(LocalImage localImage1, LocalImage localImage2) {
                    return (localImage1.getSourceHashCode()).compareTo(localImage2.getSourceHashCode());
                }
            });
            // group neighbouring images of the sorted list that are similar
            int i = 0;
            // Index i always trails j by one, so each step compares the pair (j-1, j). For the
            // sorted list A, B, C, D with A~B, B~C and C not like D, the run collects A, B, C, and
            // the indexOf checks keep B from being added twice; the failed C-D pair closes the run
            // and starts an empty one. A run is kept only if it holds more than one image.
            List<LocalImage> similarItem = new ArrayList<>();
            for (int j = 1; j < imageList.size(); j++) {
                LocalImage first = imageList.get(i);
                LocalImage second = imageList.get(j);
                if (similarCondition(first, second)) {
                    if (similarItem.indexOf(first) < 0)
                        similarItem.add(first);
                    if (similarItem.indexOf(second) < 0)
                        similarItem.add(second);
                } else {
                    if (similarItem.size()>1)
                        similarItems.add(similarItem);
                    similarItem = new ArrayList<>();
                }
                i++;
            }
            // Saves the last run, because the loop ends without a failing pair to close it.
            if (similarItem.size()>1)
                similarItems.add(similarItem);
        }
    }

    /**
     * Two images count as similar when the Hamming distance of their source hashes is at most 5
     * and the ratio of their average pixel values is strictly between 0.8 and 1.2. For example,
     * averages 100 and 115 give 0.87 and pass, while 100 and 130 give 0.77 and fail. Because the
     * division is done in double, a zero average yields Infinity or NaN, which fails the check
     * instead of throwing.
     */
    private boolean similarCondition(LocalImage first,LocalImage second){
        int hanmingDistance = ImageHelper.hammingDistance(first.getSourceHashCode(), second.getSourceHashCode());
        double avgPixsProportion = first.getAvgPixel()*1.0/ second.getAvgPixel();
        boolean avgPixCondition = avgPixsProportion < 1.2 && avgPixsProportion > 0.8 ;
        return hanmingDistance > 5 ? false : (avgPixCondition ? true: false);
    }
    /**
     * Returns null for a null or missing path, a non-positive size, or a file whose bounds cannot
     * be read. Otherwise it decodes a subsampled bitmap near the requested w x h, clamped to
     * MAX_WIDTH by MAX_HEIGHT.
     */
    private Bitmap loadBitmapFromFile(String file, int w, int h) {


        Bitmap result = null;
        if (file != null && new File(file).exists()) {
            w = Math.min(w, MAX_WIDTH);
            h = Math.min(h, MAX_HEIGHT);
            if (w > 0 && h > 0) {
                // First decode with inJustDecodeBounds=true to check dimensions
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file, options);

                // The bounds-only pass leaves -1 in outWidth and outHeight when the file cannot be
                // decoded as an image.
                if (options.outHeight == -1 || options.outWidth == -1) {
                    return null;
                }
                int inSampleSizeY = (int) (((float) options.outHeight) / h + 0.5f);
                int inSampleSizeX = (int) (((float) options.outWidth) / w + 0.5f);
                // Each ratio is rounded to the nearest integer and one is added to the larger. For
                // a 3000x4000 image at 360x640, X = int(8.33 + 0.5) = 8 and Y = int(6.25 + 0.5) =
                // 6, so 9 is passed. A 200x300 image gives 0 for both and gets 1, which means full
                // size.
                options.inSampleSize = Math.max(inSampleSizeY, inSampleSizeX) + 1;
                options.inSampleSize = Math.max(options.inSampleSize, 1);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                result = BitmapFactory.decodeFile(file, options);
            }
        }
        return result;
    }
    /**
     * Without write permission, this call only requests it with request code 2 and does nothing
     * else. With permission, it counts the checked images across every section in Picture and asks
     * for confirmation before deleting them; if none are checked, it shows a toast instead.
     */
    public void delImageClick(View v){
        TrackUtil.track("照片清理 - 立即清理");
        TrackUtil.track("cleanup_master_e_id_29", "照片清理 - 立即清理");
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }else {
            int i=0;
            for (int j=0;j<Picture.getInstance().totalList.size(); j++){
                HotelEntity hotelEntity = Picture.getInstance().totalList.get(j);
                for (int k=0;k<hotelEntity.imageInfoList.size();k++){
                    ImageInfo imageInfo = hotelEntity.imageInfoList.get(k);
                    boolean isCheck = imageInfo.getChecked();
                    if (isCheck){
                        i++;
                    }
                }
            }
            if (i!=0){
                // Only the positive button deletes anything; the negative callback is empty.
                new MaterialDialog.Builder( this).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        delTotalImage();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).title("相似照片清理").titleColor(Color.BLACK).content("是否清理"+i+"张照片").contentColor(Color.GRAY).positiveText(getResources().getString(R.string.clean_up)).positiveColor(Color.BLACK).negativeText(getString(R.string.cancel)).negativeColor(Color.BLACK).backgroundColor(Color.WHITE).show();
            }else {
                Toast.makeText(this,getString(R.string.no_cheack_photo), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes every checked file, asks the media scanner to update for it, and removes its entry
     * from the section; k-- makes up for the index shift caused by remove. Afterwards it recounts
     * what remains, rebuilds Picture's path list, updates the summary, and opens the success
     * screen.
     */
    public void delTotalImage(){
        boolean isSix = false;
        for (int j=0;j<Picture.getInstance().totalList.size(); j++){
            HotelEntity hotelEntity = Picture.getInstance().totalList.get(j);
            for (int k=0;k<hotelEntity.imageInfoList.size();k++){
                ImageInfo imageInfo = hotelEntity.imageInfoList.get(k);
                String imagePath = imageInfo.getImagePath();
                boolean isCheck = imageInfo.getChecked();
                if (isCheck){
                    isSix = true;
                    File file = new File(imagePath);
                    file.delete();
                    updateFileFromDatabase(this,file);
                    hotelEntity.imageInfoList.remove(k);
                    k--;
                }
            }
            // isSix becomes true at the first deletion and stays true, so from then on any section
            // with one image or none is removed, including later sections where nothing was
            // deleted; j-- makes up for the removal.
            if (isSix){
                if (hotelEntity.imageInfoList.size()<=1){
                    Picture.getInstance().totalList.remove(j);
                    j--;
                }
            }
        }
        if (isSix){
            int i=0;
            long totalSize = 0;
            // The path list is rebuilt from scratch so that it names only the images still
            // present.
            Picture.getInstance().imagePath.clear();
            if (Picture.getInstance().totalList != null){
                for (int j=0;j<Picture.getInstance().totalList.size();j++){
                    HotelEntity hotelEntity = Picture.getInstance().totalList.get(j);
                    i += hotelEntity.imageInfoList.size();
                    for (int k=0;k<hotelEntity.imageInfoList.size();k++){
                        ImageInfo imageInfo = hotelEntity.imageInfoList.get(k);
                        totalSize = totalSize + imageInfo.fileSize;
                        Picture.getInstance().imagePath.add(imageInfo.getImagePath());
                    }
                }
                String summary = getString(R.string.group_similar_photo, Picture.getInstance().totalList.size()) + getString(R.string.total_phone, i);
                topText.setText(summary);
                bottomText_one.setText(getString(R.string.save));
                // The toast and the success message use bottomText_two's text before it is reset,
                // which is the checked size shown before deletion.
                Toast.makeText(this,getResources().getString(R.string.successfully_cleaned)+bottomText_two.getText()+getResources().getString(R.string.space), Toast.LENGTH_SHORT).show();
                CharSequence text=bottomText_two.getText();
                bottomText_two.setText("0K");
                showAc(getResources().getString(R.string.successfully_cleaned)+text+getResources().getString(R.string.space));
            }
            // Runs only when at least one image was deleted, passing the total size of the images
            // that remain.
            mAdapter.setnotify(totalSize);
        }

    }

    /**
     * Hides the grid, shows the empty and complete layouts, and starts CleanSuccessActivity with
     * the message in the "memory" extra.
     */
    public void showAc(String str){
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this,CleanSuccessActivity.class);
        intent.putExtra("memory",str);
        startActivity(intent);
    }
    /**
     * On API 19 and above, it asks the media scanner to scan the external storage root and the
     * deleted file's path so the media store can catch up; on older versions it broadcasts
     * ACTION_MEDIA_MOUNTED for the storage root instead. The completion callback is empty.
     */
    public void updateFileFromDatabase(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 19) {
            String content = Environment.getExternalStorageDirectory().toString();
            String[] paths = new String[] {content};
            MediaScannerConnection.scanFile(context, paths, null, null);
            MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory()));
            context.sendBroadcast(intent);
        }
    }

    /**
     * Runs on the main thread through message 0 after a scan. The first image of each group stays
     * unchecked and the rest are checked, so checkSize is what deletion would free: for a group of
     * 2 MB, 1 MB and 1 MB, totalSize is 4 MB and checkSize is 2 MB. Each section is labelled with
     * its first image's date, and that image comes first in hash order, not date order.
     */
    private void refreshData(){
        if (!isFinishing()){
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            completeLayout.setVisibility(View.VISIBLE);
            if (similarItems.size()>0){
                delImage.setVisibility(View.VISIBLE);
                int total = 0;
                for (int j=0;j<similarItems.size();j++){
                    List<LocalImage> localImages = similarItems.get(j);
                    total = total+localImages.size();
                }
                String summary = getString(R.string.group_similar_photo, similarItems.size()) + getString(R.string.total_phone, total);
                topText.setText(summary);
                long totalSize = 0;
                long checkSize = 0;
                for (int i=0;i<similarItems.size();i++){
                    List<LocalImage> localImageList = similarItems.get(i);
                    ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
                    for (int j=0;j<localImageList.size();j++){
                        LocalImage localImage = localImageList.get(j);
                        if (j == 0){
                            ImageInfo imageInfo = new ImageInfo(localImage.getFilePath(),false,localImage.getFileSize());
                            imageInfoList.add(imageInfo);
                        }else {
                            ImageInfo imageInfo = new ImageInfo(localImage.getFilePath(),true,localImage.getFileSize());
                            checkSize+=localImage.getFileSize();
                            imageInfoList.add(imageInfo);
                        }
                        totalSize+=localImage.getFileSize();
                    }
                    LocalImage localImage = localImageList.get(0);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date curDate = localImage.getDate();
                    String createTime = formatter.format(curDate);
                    HotelEntity hotelEntity = new HotelEntity(createTime,imageInfoList);
                    totalList.add(hotelEntity);
                }
                NumberFormat nFormat = NumberFormat.getNumberInstance();
                nFormat.setMaximumFractionDigits(2);
                bottomText_one.setText(getString(R.string.save));
                bottomText_two.setText(FormetFileSize(checkSize));
                Picture.getInstance().PictureInit(totalList);
                // The yyyy-MM-dd labels sort as text in date order, so sections are ordered from
                // oldest to newest label.
                Collections.sort(Picture.getInstance().totalList, new Comparator<HotelEntity>() {
                    @Override
                    public int compare(HotelEntity hotelEntity, HotelEntity t1) {
                        return hotelEntity.getTagName().compareTo(t1.getTagName());
                    }
                });
                for (int i=0;i<Picture.getInstance().totalList.size(); i++){
                    HotelEntity hotelEntity = Picture.getInstance().totalList.get(i);
                    ArrayList<ImageInfo> imageInfoList = hotelEntity.getImageInfoList();
                    for (int j=0;j<imageInfoList.size();j++){
                        ImageInfo imageInfo = imageInfoList.get(j);
                        Picture.getInstance().imagePath.add(imageInfo.getImagePath());
                    }
                }
                // The adapter receives both totals only after Picture holds the sorted sections
                // and their paths.
                mAdapter.setData(totalSize,checkSize);
            }else {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this,getString(R.string.no_similar_photo), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Setting isStop ends the scan loop at its next check, and drops messages until onStart clears
     * it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
    }
    /**
     * Runs getPath on the background thread, then posts message 0 unless the activity stopped
     * during the scan or mHandler was cleared.
     */
    public void detectionImage(){
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                getPath();
                Handler handler = mHandler;
                if (!isStop && handler != null){
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * If Picture already holds sections, for example from an earlier visit to this screen, it
     * shows them without scanning again. It re-checks every image except the first of each section
     * and recomputes the totals the same way refreshData does. An empty singleton starts a new
     * scan.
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
            int i=0;
            long totalSize = 0;
            long checkSize = 0;
            for (int j=0;j<Picture.getInstance().totalList.size(); j++){
                HotelEntity hotelEntity = Picture.getInstance().totalList.get(j);
                ArrayList<ImageInfo> imageInfos = hotelEntity.imageInfoList;
                for (int k=0;k<imageInfos.size();k++){
                    ImageInfo imageInfo = imageInfos.get(k);
                    i++;
                    totalSize = totalSize + imageInfo.fileSize;
                    if (k != 0){
                        checkSize = checkSize + imageInfo.fileSize;
                        if (!imageInfo.getChecked()){
                            imageInfo.setChecked(true);
                        }
                    }
                }
            }
            String summary = getString(R.string.group_similar_photo, Picture.getInstance().totalList.size()) + getString(R.string.total_phone, i);
            topText.setText(summary);
            NumberFormat nFormat = NumberFormat.getNumberInstance();
            nFormat.setMaximumFractionDigits(2);
            bottomText_one.setText(getString(R.string.save));
            bottomText_two.setText(FormetFileSize(checkSize));
            mAdapter.setData(totalSize,checkSize);
        }
    }

    /**
     * Starts a fresh scan unless one is running. Clearing the singleton and the local lists first
     * keeps the new results from mixing with old sections or paths.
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

    /**
     * quitSafely, on API 18 and above, lets messages that are already due finish before the
     * background looper stops. Clearing and nulling mHandler drops pending UI messages and makes
     * the null checks in getPath and detectionImage skip sending.
     */
    @Override
    protected void onDestroy() {
        if(mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
