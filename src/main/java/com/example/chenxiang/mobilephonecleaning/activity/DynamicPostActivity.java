/*
 * Shows JPEG photos from a folder on external storage as a grid grouped by date, opens a
 * full-screen pager over them, and imports photos picked in LocalAlbumActivity. loadingJiugong
 * scans the folder on a worker thread, turns each "<millis>.jpg" file into a dated GridItem, sorts
 * the items and binds a StickyGridAdapter whose enlarge callback opens the pager at the tapped
 * position. The scan fills the shared lists GetVideoFilePath, nonHeaderIdList and pictures, and
 * paging and deletion address them by the same index. After an album result, detectionImage saves
 * each checked bitmap on a worker thread, reports progress to mHandler, and then asks it to
 * rescan. The preferences "zhongjiantu" and "isFast" decide whether the middle button and the
 * password button are shown.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.adapter.StickyGridAdapter;
import com.example.chenxiang.mobilephonecleaning.adapter.ViewPagerAdapter;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.LocalImage;
import com.example.chenxiang.mobilephonecleaning.photoalbum.GridItem;
import com.example.chenxiang.mobilephonecleaning.utils.AnimaUtils;
import com.example.chenxiang.mobilephonecleaning.utils.ImageUtils;
import com.example.chenxiang.mobilephonecleaning.utils.LocalImageHelper;
import com.example.chenxiang.mobilephonecleaning.utils.NativeImageLoader;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.example.chenxiang.mobilephonecleaning.utils.YMDComparator;
import com.example.chenxiang.mobilephonecleaning.view.FilterImageView;
import com.example.chenxiang.mobilephonecleaning.view.MatrixImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class DynamicPostActivity extends ComeActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {
    private GridView mGridView;
    private ImageButton mBack;
    private ImageButton shezhimima;
    private ImageButton zhuaniu;
    ImageView mBackView, delete;
    private ImageView add, progress;
    ViewPager viewpager;
    TextView mCountView;
    private StickyGridAdapter stickyGridAdapter;
    /**
     * One LocalFile per accepted .jpg, appended in directory-listing order by GetVideoFileName;
     * the delete handler removes from it by pager index and hides the add button when exactly nine
     * remain.
     */
    private List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();
    List<List<LocalImage>> similarItems = new ArrayList<>();
    private MaterialDialog dialog = null;
    private int MAX_WIDTH = 1024; // 最大显示位图宽度
    private int MAX_HEIGHT = 1280; // 最大显示位图高度
    private Handler mHandler;
    private ProgressDialog mProgressDialog;
    private ViewPagerAdapter mViewPagerAdapter;
    private RelativeLayout zhongjian_anniu;
    private DisplayImageOptions options;
    private LinearLayout layoutInflater;
    private RelativeLayout id_titite;
    /**
     * GridItems built by GetVideoFileName; generateHeaderId returns this same list object, so
     * sorting it also reorders this field, which keeps it index-aligned with GetVideoFilePath.
     */
    private List<GridItem> nonHeaderIdList = new ArrayList<>();
    private File[] subFile;
    /**
     * Photo paths in grid order, shared by the pager adapter and the delete handler; it is null
     * until the first scan finds at least one file in the folder.
     */
    private Vector<String> GetVideoFilePath;
    private List<LocalImageHelper.LocalFile> files;
    /**
     * Total number of photos in the current import, taken from the what 1 message; while it is
     * zero, the what 2 progress messages leave the dialog unchanged.
     */
    private int mMaxProgress = 0;
    View mHeaderBar;
    View editContainer;
    View pagerContainer;
    int padding;
    int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_dynamic);
        // Image options: memory cache only, no disk cache, the ic_zhaopan drawable for empty,
        // failed and loading images, and RGB_565 bitmaps, which take half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).showImageForEmptyUri(R.drawable.ic_zhaopan)
                .showImageOnFail(R.drawable.ic_zhaopan).showImageOnLoading(R.drawable.ic_zhaopan).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
        // Views are bound before loadingJiugong runs, because its worker posts updates to
        // zhongjian_anniu, progress and layoutInflater.
        initViews();
        initData();
        loadingJiugong();
    }

    private void initViews() {
        progress = (ImageView) findViewById(R.id.progress_bar);
        layoutInflater = (LinearLayout) findViewById(R.id.jiazairongqi);
        shezhimima = (ImageButton) findViewById(R.id.shezhimima);
        shezhimima.setOnClickListener(this);
        AnimaUtils.transparency(shezhimima);
        zhongjian_anniu = (RelativeLayout) findViewById(R.id.zhongjian_anniu);
        // A stored true means photos were imported before, so the middle add button stays hidden;
        // the value defaults to false, so on a first run the button shows.
        boolean look = (boolean) SharedPreferencesUtils.get(this, "zhongjiantu", false);

        if (look) {
            zhongjian_anniu.setVisibility(View.GONE);
        } else {
            zhongjian_anniu.setVisibility(View.VISIBLE);
        }
        id_titite = (RelativeLayout) findViewById(R.id.id_titite);
        mBack = (ImageButton) findViewById(R.id.post_back);
        add = (ImageView) findViewById(R.id.post_add_pic);
        viewpager = (ViewPager) findViewById(R.id.vp_container);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar = findViewById(R.id.album_item_header_bar);
        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        editContainer = findViewById(R.id.post_edit_container);
        pagerContainer = findViewById(R.id.pagerview);
        // The grid is shown first; the pager container only becomes visible through showViewPager.
        pagerContainer.setVisibility(View.GONE);
        zhuaniu = (ImageButton) findViewById(R.id.zhuaniu);
        delete.setVisibility(View.VISIBLE);
        zhuaniu.setOnClickListener(this);
        viewpager.setOnPageChangeListener(pageChangeListener);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);
        mBack.setOnClickListener(this);
        add.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The password button shows unless "isFast" has been stored as false; the default is true.
        // It is checked on every resume, so a change made in SampleFastActivity applies on return.
        boolean fast = (boolean) SharedPreferencesUtils.get(this, "isFast", true);
        if (!fast) {
            shezhimima.setVisibility(View.GONE);
        } else {
            shezhimima.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // getDimension returns pixels as a float, and the cast truncates it, so a value such as
        // 100.5 px becomes 100.
        size = (int) getResources().getDimension(R.dimen.size_100);
        padding = (int) getResources().getDimension(R.dimen.padding_10);
    }

    @Override
    public void onBackPressed() {
        // Back only closes the pager and refreshes the grid; super is not called, so back does
        // nothing on the grid screen, and only the post_back button calls finish.
        if (pagerContainer.getVisibility() == View.VISIBLE) {
            Refresh();
            hideViewPager();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case has no break, so tapping the pager's back arrow refreshes the grid and
            // then also runs the count case, which shows the title bar and hides the pager.
            case R.id.header_bar_photo_back:
                Refresh();
            case R.id.header_bar_photo_count:
                id_titite.setVisibility(View.VISIBLE);
                hideViewPager();
                break;
            case R.id.post_back:

                finish();
                break;
            case R.id.shezhimima://设置密码
                Intent shezhimimaActivity = new Intent(this, SampleFastActivity.class);
                startActivity(shezhimimaActivity);
                break;
            case R.id.post_add_pic://加号按钮

                Intent intent1 = new Intent(this, LocalAlbumActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.zhuaniu://中间按钮

                Intent intent2 = new Intent(this, LocalAlbumActivity.class);
                startActivityForResult(intent2, 2);
                break;
            case R.id.header_bar_photo_delete:
                // The index is read before the dialog opens, so it refers to the page shown when
                // delete was tapped.
                final int index = viewpager.getCurrentItem();
                new AlertDialog.Builder(this).setTitle("要删除这张照片吗?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file is deleted from disk before the index is removed from
                        // GetVideoFilePath, since the path is looked up by that index.
                        if (GetVideoFilePath != null && GetVideoFilePath.size() - 1 >= index) {
                            File file = new File(GetVideoFilePath.get(index));
                            ImageUtils.deleteFile(file);
                        }

                        // Each list is bounds-checked on its own, so an index past the end of one
                        // list does not stop the removal from the others.
                        if (pictures != null && pictures.size() - 1 >= index) {
                            pictures.remove(index);
                        }

                        if (GetVideoFilePath != null && GetVideoFilePath.size() - 1 >= index) {
                            GetVideoFilePath.remove(index);
                        }

                        if (nonHeaderIdList != null && nonHeaderIdList.size() - 1 >= index) {
                            nonHeaderIdList.remove(index);
                        }


                        // The pager adapter gets the shortened path list only when some paths
                        // remain.
                        if (GetVideoFilePath != null && GetVideoFilePath.size() > 0) {
                            mViewPagerAdapter.updateAdapter(GetVideoFilePath);
                        }

                        // Nine appears to be the photo limit here: the add button hides only when
                        // exactly nine pictures remain and shows for any other count.
                        if (pictures != null && pictures.size() == 9) {
                            add.setVisibility(View.GONE);
                        } else {
                            add.setVisibility(View.VISIBLE);
                        }

                        // When the last photo is gone, the screen goes back to its empty state and
                        // "zhongjiantu" is stored as false, so the middle button also shows on the
                        // next launch.
                        if (GetVideoFilePath != null && GetVideoFilePath.size() == 0) {
                            hideViewPager();
                            id_titite.setVisibility(View.VISIBLE);
                            zhongjian_anniu.setVisibility(View.VISIBLE);
                            SharedPreferencesUtils.put(DynamicPostActivity.this, "zhongjiantu", false);
                            Refresh();
                        }

                        // The counter is rebuilt from the current page; for example, deleting page
                        // 3 of 5 leaves the pager on index 2 of 4 and shows "3/4".
                        if (GetVideoFilePath != null && GetVideoFilePath.size() > 0) {
                            mCountView.setText((viewpager.getCurrentItem() + 1) + "/" + GetVideoFilePath.size());
                            viewpager.getAdapter().notifyDataSetChanged();
                            LocalImageHelper.getInstance().setCurrentSize(GetVideoFilePath.size());
                        }
                    }
                }).show();
                break;
            default:
                if (v instanceof FilterImageView) {
                    id_titite.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Pushes nonHeaderIdList, which the delete handler shrinks, into the grid adapter that
     * loadingJiugong created.
     */
    private void Refresh() {
        stickyGridAdapter.updateAdapter(nonHeaderIdList);
    }

    @SuppressLint("SetTextI18n")
    private void showViewPager(int position) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // With no paths the pager is not opened, so a tap on an empty grid does nothing.
        if (GetVideoFilePath != null && GetVideoFilePath.size() > 0) {
            id_titite.setVisibility(View.GONE);
            pagerContainer.setVisibility(View.VISIBLE);
            editContainer.setVisibility(View.GONE);
            // A new adapter over the current path list is built on every open, so the pager
            // reflects deletions made since it was last shown.
            mViewPagerAdapter = new ViewPagerAdapter(GetVideoFilePath, this, outMetrics);
            viewpager.setAdapter(mViewPagerAdapter);
            viewpager.setCurrentItem(position);
            mCountView.setText((position + 1) + "/" + GetVideoFilePath.size());
            AnimationSet animationSet = new AnimationSet(true);
            // The pager grows from 90% to full size around its centre while fading in from 10% to
            // full opacity, both over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
            scaleAnimation.setDuration(200);
            animationSet.addAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
            alphaAnimation.setDuration(200);
            animationSet.addAnimation(alphaAnimation);
            pagerContainer.startAnimation(animationSet);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            if (viewpager.getAdapter() != null) {
                // Shows a 1-based position; for example, page index 0 of a five-item adapter reads
                // "1/5".
                String a = arg0 + 1 + "/" + viewpager.getAdapter().getCount();
                mCountView.setText(a);
            } else {
                mCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 clears files2, stops the loading spinner, hides the loading container
                // and calls initImage on the shared LocalImageHelper.
                case 1:
                    if (files2 != null) {
                        files2.clear();
                    }
                    Log.d("TAG", "run:加载完成==========");
                    progress.clearAnimation();
                    layoutInflater.setVisibility(View.GONE);
                    LocalImageHelper.getInstance().initImage();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void hideViewPager() {
        id_titite.setVisibility(View.VISIBLE);
        pagerContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // The reverse of the showViewPager animation: it shrinks to 90% and fades to transparent
        // over 200 ms, and it starts after the container has already been set to GONE.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    @Override

    public void onSingleTap() {
        // 单击隐藏图片浏览
        hideViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2://选取照片页面使用的CODE
                // Request code 2 comes from both the add button and the middle button; the import
                // runs only if LocalImageHelper reports a confirmed selection.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    if (GetVideoFilePath != null) {
                        GetVideoFilePath.clear();
                    }

                    // The lists are emptied here because loadingJiugong re-scans the whole
                    // directory and GetVideoFileName appends to nonHeaderIdList and pictures.
                    if (nonHeaderIdList != null) {
                        nonHeaderIdList.clear();
                    }
                    if (pictures != null) {
                        pictures.clear();
                    }

                    // "zhongjiantu" is stored as true before the import starts, so the middle
                    // button stays hidden on later launches as well.
                    SharedPreferencesUtils.put(this, "zhongjiantu", true);
                    zhongjian_anniu.setVisibility(View.GONE);
                    // The flag is reset so that a later return from the album without confirming
                    // does not import again.
                    LocalImageHelper.getInstance().setResultOk(false);
                    detectionImage();
                }
                break;
        }
    }

    private void loadingJiugong() {
        // Shown on the main thread before the worker starts; each branch of the worker below
        // dismisses it.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        mGridView= (GridView) findViewById(R.id.asset_grid);
        // The folder that is scanned, under the external storage root; listing it runs on the
        // worker thread.
        String mpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cellphonealarm/shoujifangdao/";
        new Thread(new Runnable() {

            @Override
            public void run() {

                File file = new File(mpath);

                // Reset before each scan so that a failed listFiles leaves null, which the check
                // below treats the same as an empty folder.
                subFile = null;
                try {
                    subFile = file.listFiles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A folder that holds files but no valid "<millis>.jpg" names goes to the inner
                // else branch and shows the middle button, just like an empty folder.
                if (subFile != null && subFile.length > 0) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zhongjian_anniu.setVisibility(View.GONE);
                        }
                    });

                    // GetVideoFileName also appends to nonHeaderIdList and pictures, so those
                    // lists must be empty beforehand or entries are duplicated; onActivityResult
                    // clears them before a rescan.
                    GetVideoFilePath = GetVideoFileName(subFile);

                    if (nonHeaderIdList != null && nonHeaderIdList.size() > 0) {
                        // Gives items with the same date string the same header id, so the sticky
                        // grid groups them under one header.
                        List<GridItem> hasHeaderIdList = generateHeaderId(nonHeaderIdList);
                        // The sort runs in place on the list that nonHeaderIdList also refers to,
                        // so both the grid and later deletions see the sorted order.
                        Collections.sort(hasHeaderIdList, new YMDComparator());
                        // The pager and the delete take GetVideoFilePath by grid position, so it
                        // follows the grid's order.
                        GetVideoFilePath.clear();
                        for (GridItem item : hasHeaderIdList) {
                            GetVideoFilePath.add(item.getPath());
                        }
                        // Built on the worker thread but only attached to the grid on the UI
                        // thread below; its enlarge callback sends the tapped position to
                        // showViewPager on the UI thread.
                        stickyGridAdapter = new StickyGridAdapter(DynamicPostActivity.this, hasHeaderIdList, mGridView);
                        stickyGridAdapter.setToEnlargeLister(new StickyGridAdapter.ToEnlargeLister() {
                            @Override
                            public void onClickEnlarge(final int pos, List<GridItem> hasHeaderIdList) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showViewPager(pos);
                                    }
                                });
                            }
                        });
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGridView.setAdapter(stickyGridAdapter);
                                // The loading views and dialog are cleared once the paths are
                                // read; entries that are no .jpg file are skipped.
                                if (GetVideoFilePath != null) {
                                    Log.d("TAG", "run:加载完成==========");
                                    progress.clearAnimation();
                                    layoutInflater.setVisibility(View.GONE);
                                    mProgressDialog.dismiss();

                                    if (files2 != null && files2.size() > 0 && GetVideoFilePath != null && GetVideoFilePath.size() > 0) {
                                        LocalImageHelper.getInstance().setCurrentSize(GetVideoFilePath.size());
                                    }
                                }
                            }
                        });
                    } else {
                        // No valid photos: the middle button comes back and the loading views are
                        // cleared.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                zhongjian_anniu.setVisibility(View.VISIBLE);
                                progress.clearAnimation();
                                layoutInflater.setVisibility(View.GONE);
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    // Reached when the folder is missing, unreadable or empty; the view changes
                    // are posted to the UI thread.
                    mProgressDialog.dismiss();
                    // 视图只能在主线程中修改
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zhongjian_anniu.setVisibility(View.VISIBLE);
                            progress.clearAnimation();
                            layoutInflater.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Each entry must be a file, not a directory, must end in ".jpg" in any letter case, and must
     * have a name before ".jpg" that parses as a long. The path is then added to the returned
     * Vector, a dated GridItem to nonHeaderIdList and a LocalFile to pictures, so all three grow
     * together and stay in listFiles order.
     */
    public Vector<String> GetVideoFileName(File[] subFile) {
        Vector<String> vecFile = new Vector<>();
        if (subFile != null) {
            for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
                // 判断是否为文件夹
                if (!subFile[iFileLength].isDirectory()) {
                    String filename = subFile[iFileLength].getName();
                    String filePath = subFile[iFileLength].getPath();
                    subFile[iFileLength].lastModified();
                    // File names are expected to be "<epoch millis>.jpg". For example,
                    // "1500000000000.jpg" gives timeString "1500000000000", which is then parsed
                    // as a long.
                    // 判断是否为jpg结尾
                    if (filename.trim().toLowerCase().endsWith(".jpg")) {
                        // lastIndexOf on the lower-cased name strips only the final ".jpg", so
                        // "a.jpg.JPG" keeps "a.jpg" and then fails the number parse.
                        String timeString = filename.substring(0, filename.toLowerCase().lastIndexOf(".jpg"));
                        long timeMillis;
                        try {
                            timeMillis = Long.valueOf(timeString);
                        } catch (NumberFormatException e) {
                            // Names that are not numbers, such as "photo.jpg", are skipped, and
                            // nothing is added to any of the lists.
                            continue;
                        }
                        vecFile.add(filePath);
                        // The date label built here is what generateHeaderId groups by, so photos
                        // taken at different times on the same calendar day share one header.
                        GridItem mGridItem = new GridItem(filePath, paserTimeToYMD(timeMillis, "yyyy年MM月dd日"));
                        nonHeaderIdList.add(mGridItem);
                        LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                        localFile.setOriginalUri(mGridItem.getPath());
                        pictures.add(localFile);
                    }
                }
            }
        }
        return vecFile;
    }

    /**
     * Hands out header ids in the order dates first appear, starting at 1. For example, dates A,
     * B, A give ids 1, 2, 1, and a later C gets 3. The items are changed in place and the same
     * list is returned.
     */
    private List<GridItem> generateHeaderId(List<GridItem> nonHeaderIdList) {
        Map<String, Integer> mHeaderIdMap = new HashMap<>();
        int mHeaderId = 1;
        for (ListIterator<GridItem> it = nonHeaderIdList.listIterator(); it.hasNext(); ) {
            GridItem mGridItem = it.next();
            String ymd = mGridItem.getTime();

            if (!mHeaderIdMap.containsKey(ymd)) {
                mGridItem.setHeaderId(mHeaderId);
                mHeaderIdMap.put(ymd, mHeaderId);
                mHeaderId++;
            } else {
                mGridItem.setHeaderId(mHeaderIdMap.get(ymd));
            }
        }
        List<GridItem> hasHeaderIdList = nonHeaderIdList;
        return hasHeaderIdList;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (GetVideoFilePath != null) {
            GetVideoFilePath.clear();
        }

        if (nonHeaderIdList != null) {
            nonHeaderIdList.clear();
        }
        // Frees the memory cache of the NativeImageLoader singleton, since the grid's bitmaps are
        // no longer needed once the activity is gone.
        NativeImageLoader.getInstance().trimMemCache();

    }


    // 将时间戳转换为时间
    public static String paserTimeToYMD(long time, String pattern) {
        SimpleDateFormat sdf;
        // Uses the device's default locale; the long is formatted as epoch milliseconds in the
        // default time zone.
        sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String time1 = sdf.format(time);
        return time1;
    }

    /**
     * Refers to the same list object as files, the checked items list, not a copy; onStop and
     * handler message 1 clear it.
     */
    private List<LocalImageHelper.LocalFile> files2;
    @SuppressLint("HandlerLeak")
    public void detectionImage() {
        // A determinate progress dialog that starts with a maximum of 0 and shows "current/max"
        // and a percentage; the real maximum arrives with the what 1 message.
        dialog = new MaterialDialog.Builder(this).title("选中照片导入").content("导入中...").progress(false, 0, true).progressNumberFormat("%1d/%2d").progressPercentFormat(
                NumberFormat.getPercentInstance()).backgroundColor(Color.WHITE).titleColor(Color.BLACK).contentColor(Color.GRAY).show();
        // Not cancelable, so the user cannot dismiss it while the worker is still saving images.
        dialog.setCancelable(false);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each case handles one message type. Any nonzero arg1 becomes the dialog
                // maximum, and progress advances only once a nonzero maximum is known.
                switch (msg.what) {
                    case 0:
                        dialog.dismiss();
                        loadingJiugong();
                        break;
                    case 1:
                        if (msg.arg1 != 0) {
                            mMaxProgress = msg.arg1;
                            dialog.setMaxProgress(msg.arg1);
                        }
                        break;
                    case 2:
                        // Once the activity is finishing, progress updates are dropped so the
                        // dialog is no longer touched.
                        if (isFinishing()) {
                            break;
                        }
                        if (mMaxProgress != 0) {
                            dialog.incrementProgress(1);
                        }
                    // Case 2 has no break, so after incrementing it also falls through to
                    // super.handleMessage.
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };

        // 访问SD卡 是耗时操作 需要子线程处理
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPath();
                // Sent after getPath returns; the main Looper delivers messages from one thread in
                // the order they were sent, so what 0 arrives after every progress message and the
                // dialog closes before the rescan.
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on the worker thread and reaches the UI only through mHandler messages.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPath() {
        int analyze_num = 0;
        // 获取选中的图片
        files = LocalImageHelper.getInstance().getCheckedItems();
        int count = files.size();// 选中图片的总数
        // Iterating over a copy means the loop is not affected if the shared checked list is
        // cleared, as onStop does, while the import is still running.
        final List<LocalImageHelper.LocalFile> toImport = new ArrayList<>(files);
        // The count is sent before any work starts, so the dialog's maximum is set before the
        // first what 2 increment is handled.
        Message msg = mHandler.obtainMessage();// 获取消息对象
        msg.arg1 = count;
        msg.what = 1;
        mHandler.sendMessage(msg);// 发送消息
        if (files != null && files.size() > 0) {
            files2 = files;
        }

        for (int i = 0; i < toImport.size(); ++i) {
            try {
                // Each selected image is decoded from disk, saved through ImageUtils and then
                // recycled at once, which keeps at most one full bitmap alive at a time.
                Bitmap bitmap = ImageUtils.getDiskBitmap(toImport.get(i).getDaPath());
                ImageUtils.saveFile(bitmap);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // A progress step is only sent after a successful save; for example, three picks
                // with one failure leave the dialog at 2/3 before what 0 closes it.
                Message msg2 = mHandler.obtainMessage();// 获取消息对象
                msg2.arg1 = analyze_num;
                msg2.what = 2;
                mHandler.sendMessage(msg2);// 发送消息
            } catch (OutOfMemoryError e) {
                continue;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the helper's current size to 0 and clears files2 and files; these fields and the
        // helper's checked items may be the same list, and all are emptied whenever the activity
        // stops, for example when the album screen opens.
        LocalImageHelper.getInstance().setCurrentSize(0);
        if (files2 != null && files2.size() > 0) {
            files2.clear();
        }

        if (files != null && files.size() > 0) {
            files.clear();
        }
        // Clears the selection held by the LocalImageHelper singleton, so the next album visit
        // starts with nothing checked.
        LocalImageHelper.getInstance().getCheckedItems().clear();
    }
}
