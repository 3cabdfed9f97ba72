/*
 * Shows the images kept in the secret image folder as a date-grouped grid, with a full-screen
 * pager for viewing and deleting them and an import from LocalAlbumActivity. On start,
 * loadingJiugong lists the folder on a worker thread. GetVideoFileName fills three lists,
 * generateHeaderId gives each date a header id, and the items are sorted. The path Vector is then
 * rebuilt in grid order, so that a tapped grid position opens the same image in showViewPager.
 * When an album pick succeeds, the lists are emptied and detectionImage copies the checked files
 * on a worker thread. A Handler carries the progress back to the UI thread and reloads the grid
 * once the copy is done. Each UI change made from the worker threads goes through runOnUiThread or
 * the Handler.
 */
package com.example.photoprivacy.secret.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.photoprivacy.R;
import com.example.photoprivacy.secret.YMDComparator;
import com.example.photoprivacy.secret.adapter.StickyGridAdapter;
import com.example.photoprivacy.secret.adapter.ViewPagerAdapter;
import com.example.photoprivacy.secret.model.GridItem;
import com.example.photoprivacy.secret.util.AnimaUtils;
import com.example.photoprivacy.secret.util.ImageUtils;
import com.example.photoprivacy.secret.util.LocalImageHelper;
import com.example.photoprivacy.secret.util.NativeImageLoader;
import com.example.photoprivacy.secret.util.SharedPreferencesUtils;
import com.example.photoprivacy.secret.widget.FilterImageView;

import java.io.File;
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

public class DynamicPostActivity extends AppCompatActivity implements
        View.OnClickListener {

    private ImageView mBack;
    private GridView mGridView;
    /**
     * Grid items built while scanning. After generateHeaderId and the sort, they are in grid
     * order, and a delete removes from this list by pager index.
     */
    private List<GridItem> nonHeaderIdList;
    ImageView mBackView;
    TextView mCountView;
    ImageView delete;
    ViewPager viewpager;
    View pagerContainer;
    View editContainer;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Listing from the latest load, written on the loader thread; null when the listing failed.
     */
    private File[] subFile;
    private ProgressDialog mProgressDialog;

    private ImageView add;
    /**
     * One LocalFile per accepted image, appended in scan order; its size decides whether the add
     * button is shown.
     */
    private List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();
    private MaterialDialog dialog = null;
    /**
     * Created on the UI thread in detectionImage; getPath posts its progress messages here from
     * the worker thread.
     */
    private Handler mHandler;
    /**
     * Maximum taken from message 1; while it is zero, progress messages 2 are ignored.
     */
    private int mMaxProgress = 0;
    int size, padding;
    private StickyGridAdapter stickyGridAdapter;
    private ImageView progress;
    private LinearLayout layoutInflater;
    /**
     * Absolute image paths shown by the pager. After a load they follow the sorted grid order, so
     * a grid position is also a pager index.
     */
    private Vector<String> GetVideoFilePath;
    private RelativeLayout zhongjian_anniu;
    private ImageView zhuaniu;
    private ImageView shezhimima;
    private static final String TAG = "DynamicPostActivity -- ";
    private RelativeLayout id_titite;
    /**
     * Holds the checked list only when getPath found a non-empty selection; the load completion
     * checks it before passing the image count on.
     */
    private List<LocalImageHelper.LocalFile> files2;
    /**
     * Checked-items list read in getPath; it is emptied in onStop.
     */
    private List<LocalImageHelper.LocalFile> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews has to run before loadingJiugong, because the loader's UI callbacks use
        // progress, layoutInflater and zhongjian_anniu.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_dynamic);
        initViews();
        initData();
        loadingJiugong();
    }

    private void initViews() {
        // Created before any scan, because GetVideoFileName appends to it rather than creating it.
        nonHeaderIdList = new ArrayList<>();
        progress = (ImageView) findViewById(R.id.progress_bar);
        layoutInflater = (LinearLayout) findViewById(R.id.jiazairongqi);
        shezhimima = (ImageView) findViewById(R.id.shezhimima);
        shezhimima.setOnClickListener(this);
        AnimaUtils.transparency(shezhimima);

        zhongjian_anniu = (RelativeLayout) findViewById(R.id.zhongjian_anniu);
        // A saved true hides zhongjian_anniu at once; the default false shows it. The loader sets
        // its visibility again from what the folder holds.
        Boolean zhongjiantu = (Boolean) SharedPreferencesUtils.get(this, "zhongjiantu", false);
        if (zhongjiantu) {
            zhongjian_anniu.setVisibility(View.GONE);
        } else {
            zhongjian_anniu.setVisibility(View.VISIBLE);
        }

        //标题布局
        id_titite = (RelativeLayout) findViewById(R.id.id_titite);
        mBack = (ImageView) findViewById(R.id.post_back);
        add = (ImageView) findViewById(R.id.post_add_pic);
        viewpager = (ViewPager) findViewById(R.id.vp_container);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        editContainer = findViewById(R.id.post_edit_container);
        pagerContainer = findViewById(R.id.pagerview);

        // The pager stays hidden until a grid image is tapped.
        pagerContainer.setVisibility(View.GONE);
        zhuaniu = (ImageView) findViewById(R.id.zhuaniu);
        delete.setVisibility(View.VISIBLE);

        //初始化 onclick
        zhuaniu.setOnClickListener(this);
        // Keeps the "n/total" text in step with swipes.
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
        // Re-read on every resume, so the button follows the latest saved value; the default true
        // keeps it visible.
        Boolean isFast = (Boolean) SharedPreferencesUtils.get(DynamicPostActivity.this, "isFast", true);
        if (!isFast) {
            shezhimima.setVisibility(View.GONE);
        } else {
            shezhimima.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Title: initData
     * @Description: 初始化数据
     */
    private void initData() {
        // Dimension values arrive as float pixels and are truncated to int here.
        size = (int) getResources().getDimension(R.dimen.size_100);
        padding = (int) getResources().getDimension(R.dimen.padding_10);

    }

    @Override
    public void onBackPressed() {
        // When the pager is open, back closes it first instead of leaving the activity.
        if (pagerContainer.getVisibility() == View.VISIBLE) {
            hideViewPager();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_back:
                finish();
                break;
            case R.id.header_bar_photo_back:
                // Pushes nonHeaderIdList to the grid so that deletions made in the pager show up;
                // the count button closes the pager without this refresh.
                refresh();
                id_titite.setVisibility(View.VISIBLE);
                hideViewPager();
                break;
            case R.id.header_bar_photo_count:
                id_titite.setVisibility(View.VISIBLE);
                hideViewPager();
                break;
            case R.id.header_bar_photo_delete:
                // Captured before the dialog opens; this one index is used for the file and for
                // every list.
                final int index = viewpager.getCurrentItem();
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.delete_this_photo))
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除图片
                                if (GetVideoFilePath != null && GetVideoFilePath.size() - 1 >= index) {
                                    // The file is deleted from disk while its path can still be
                                    // read at this index. The path is removed below, and removing
                                    // it shifts the later indices.
                                    File file = new File(GetVideoFilePath.get(index));
                                    ImageUtils.deleteFile(file);
                                }

                                // Each list is bounds-checked on its own, so a list shorter than
                                // index + 1 is left unchanged. For example, index 3 against a
                                // 3-item list skips the removal.
                                if (pictures != null && pictures.size() - 1 >= index) {
                                    pictures.remove(index);
                                }

                                if (GetVideoFilePath != null && GetVideoFilePath.size() - 1 >= index) {
                                    GetVideoFilePath.remove(index);
                                }

                                if (nonHeaderIdList != null && nonHeaderIdList.size() - 1 >= index) {
                                    nonHeaderIdList.remove(index);
                                }

                                // The pager adapter is updated only while paths remain; the empty
                                // case is handled below by closing the pager.
                                if (GetVideoFilePath != null && GetVideoFilePath.size() > 0) {
                                    mViewPagerAdapter.updateAdapter(GetVideoFilePath);
                                }

                                // The add button is hidden only when exactly 9 pictures remain.
                                if (pictures != null && pictures.size() == 9) {
                                    add.setVisibility(View.GONE);
                                } else {
                                    add.setVisibility(View.VISIBLE);
                                }

                                // Deleting the last image closes the pager, shows zhongjian_anniu
                                // again, resets the saved flag to false and refreshes the grid.
                                if (GetVideoFilePath != null && GetVideoFilePath.size() == 0) {
                                    hideViewPager();
                                    id_titite.setVisibility(View.VISIBLE);
                                    zhongjian_anniu.setVisibility(View.VISIBLE);
                                    SharedPreferencesUtils.put(DynamicPostActivity.this, "zhongjiantu", false);
                                    refresh();
                                }

                                if (GetVideoFilePath != null && GetVideoFilePath.size() > 0) {
                                    // The count is read from the pager's current item after the
                                    // removal and shown one-based, followed by the new total.
                                    mCountView.setText((viewpager.getCurrentItem() + 1) + "/" + GetVideoFilePath.size());
                                    viewpager.getAdapter().notifyDataSetChanged();
                                    // Passes the remaining image count to LocalImageHelper.
                                    LocalImageHelper.getInstance().setCurrentSize(GetVideoFilePath.size());
                                }
                            }
                        }).show();
                break;
            case R.id.post_add_pic:
            case R.id.zhuaniu:
                // Both buttons open the album with request code 2, which onActivityResult handles.
                Intent autoPull = new Intent(this, LocalAlbumActivity.class);
                startActivityForResult(autoPull, 2);
                break;
            case R.id.shezhimima:
                Intent ac = new Intent(this, SampleFastActivity.class);
                startActivity(ac);
                break;
            default:
                // Any other click coming from a FilterImageView hides the title bar.
                if (v instanceof FilterImageView) {
                    id_titite.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void refresh() {
        // stickyGridAdapter is assigned only by a load that found images, so this must not run
        // before such a load has finished.
        stickyGridAdapter.updateAdapter(nonHeaderIdList);
    }


    /**
     * 显示ViewPager大图
     *
     * @param position
     */
    @SuppressLint("SetTextI18n")
    private void showViewPager(int position) {
        // The screen metrics are handed to ViewPagerAdapter for sizing the full-screen images.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = this.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Does nothing when there are no paths, so the pager never opens empty.
        if (GetVideoFilePath != null && GetVideoFilePath.size() > 0) {
            id_titite.setVisibility(View.GONE);
            pagerContainer.setVisibility(View.VISIBLE);
            editContainer.setVisibility(View.GONE);

            // A new adapter is built on each open over the shared path Vector, then moved to the
            // tapped position.
            mViewPagerAdapter = new ViewPagerAdapter(GetVideoFilePath, this, dm);
            viewpager.setAdapter(mViewPagerAdapter);
            viewpager.setCurrentItem(position);
            mCountView.setText((position + 1) + "/" + GetVideoFilePath.size());
            //缩放动画
            AnimationSet set = new AnimationSet(true);
            // Grows from 90% to full size around the container's centre while fading in from 0.1
            // alpha, over 200 ms.
            ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
            scale.setDuration(200);
            set.addAnimation(scale);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(200);
            set.addAnimation(alphaAnimation);
            pagerContainer.startAnimation(set);
        }
    }

    /**
     * 隐藏ViewPager大图
     */
    private void hideViewPager() {
        // The container is set to GONE before the closing animation starts; the edit area and
        // title bar return at once.
        id_titite.setVisibility(View.VISIBLE);
        pagerContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);
        //缩放动画
        AnimationSet set = new AnimationSet(true);
        // The reverse of the opening animation: 100% to 90% scale and alpha 1 to 0, over 200 ms.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scale.setDuration(200);
        set.addAnimation(scale);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        set.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(set);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int position) {
            if (viewpager.getAdapter() != null) {
                // Shown one-based; for example, position 0 with 7 pages gives "1/7".
                String text = (position + 1)
                        + "/" + viewpager.getAdapter().getCount();
                mCountView.setText(text);
            } else {
                // Shows "0/0" when no adapter has been set yet.
                mCountView.setText("0/0");
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled. The result code is ignored, and success is read from
        // LocalImageHelper's flag instead.
        switch (requestCode) {
            case 2:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The lists are emptied before the rescan because GetVideoFileName appends to
                    // them.
                    if (GetVideoFilePath != null) {
                        GetVideoFilePath.clear();
                    }
                    if (pictures != null) {
                        pictures.clear();
                    }
                    if (nonHeaderIdList != null) {
                        nonHeaderIdList.clear();
                    }
                    // Marks that the folder now has content and hides zhongjian_anniu before the
                    // copy starts.
                    SharedPreferencesUtils.put(this, "zhongjiantu", true);
                    zhongjian_anniu.setVisibility(View.GONE);
                    // Clearing the flag keeps a later result from starting the import a second
                    // time.
                    LocalImageHelper.getInstance().setResultOk(false);
                    detectionImage();
                }
                break;
        }
    }

    private void loadingJiugong() {
        // Each of the three endings below dismisses this dialog, stops the progress animation and
        // hides layoutInflater.
        mProgressDialog = ProgressDialog.show(DynamicPostActivity.this, null, getResources().getString(R.string.loading));
        mGridView = (GridView) findViewById(R.id.asset_grid);
        new Thread(new Runnable() {
            public void run() {
                // Reset first, so a listing that throws leaves null and ends in the no-files
                // branch.
                subFile = null;
                Log.e(TAG, " ----- ");
                try {
                    File file = new File(ImageUtils.SECRET_IMAGE_PATH);
                    // Creates the folder on first use, so the listing below has a directory to
                    // read.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    subFile = file.listFiles();

                    Log.e(TAG, " --- try --- ");
                } catch (Exception e) {
                    Log.e(TAG, " --- catch --- ");
                    e.printStackTrace();
                }

                // Takes this branch when the folder holds at least one entry of any kind; image
                // filtering happens next.
                if (subFile != null && subFile.length > 0) {
                    Log.e(TAG, " --- if --- " + subFile.length);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            zhongjian_anniu.setVisibility(View.GONE);
                        }
                    });

                    // Besides returning the paths, this call appends to nonHeaderIdList and
                    // pictures.
                    GetVideoFilePath = GetVideoFileName(subFile);

                    //生成带Header id的List
                    if (nonHeaderIdList != null && nonHeaderIdList.size() > 0) {
                        // generateHeaderId returns the same list it is given, so the sort also
                        // reorders nonHeaderIdList in place.
                        List<GridItem> hasHeaderIdList = generateHeaderId(nonHeaderIdList);
                        Collections.sort(hasHeaderIdList, new YMDComparator());
                        // The pager paths follow the sorted grid order, so a grid position is also
                        // a pager index.
                        GetVideoFilePath.clear();
                        for (GridItem item : hasHeaderIdList) {
                            GetVideoFilePath.add(item.getPath());
                        }
                        //设置适配器
                        stickyGridAdapter = new StickyGridAdapter(DynamicPostActivity.this, hasHeaderIdList, mGridView);
                        stickyGridAdapter.setToEnlargeLister(new StickyGridAdapter.ToEnlargeLister() {
                            @Override
                            public void onClickEnlarge(final int pos, List<GridItem> hasHeaderIdList) {
                                // The listener hands the call to the UI thread before touching any
                                // views.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        showViewPager(pos);
                                    }
                                });
                            }
                        });

                        runOnUiThread(new Runnable() {
                            public void run() {
                                mGridView.setAdapter(stickyGridAdapter);
                                // The loading UI is dismissed once the grid adapter is set.
                                if (GetVideoFilePath != null) {
                                    Log.d("TAG", "run:加载完成==========");
                                    progress.clearAnimation();
                                    layoutInflater.setVisibility(View.GONE);
                                    mProgressDialog.dismiss();
                                    // The count is passed on only when this session imported a
                                    // non-empty selection and paths exist.
                                    if (files2 != null && files2.size() > 0 && (GetVideoFilePath != null) && (GetVideoFilePath.size() > 0)) {
                                        LocalImageHelper.getInstance().setCurrentSize(GetVideoFilePath.size());
                                    }
                                }


                            }
                        });
                    } else {
                        // The folder has entries but none of them is an accepted image.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                zhongjian_anniu.setVisibility(View.VISIBLE);
                                progress.clearAnimation();
                                layoutInflater.setVisibility(View.GONE);
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    Log.e(TAG, " --- else --- ");
                    // The listing was null or empty.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mProgressDialog.dismiss();
                            zhongjian_anniu.setVisibility(View.VISIBLE);
                            progress.clearAnimation();
                            layoutInflater.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();

    }

    //获取文件进行操作
    public Vector<String> GetVideoFileName(final File[] file) {
        // Lists the folder's own files without entering subfolders. It keeps names ending in .jpg,
        // .png, .jpeg or .gif after trim and lowercasing, so "A.JPG " passes. For each kept file
        // it adds the path, a GridItem dated from lastModified and a LocalFile, all in the same
        // order.
        Vector<String> vecFile = new Vector<String>();
        if (file != null) {
            for (int i = 0; i < file.length; i++) {
                File subFile = file[i];
                if (!subFile.isDirectory()) {
                    String filename = subFile.getName();
                    String filePath = subFile.getAbsolutePath();
                    long time = subFile.lastModified();

                    if (filename.trim().toLowerCase().endsWith(".jpg")
                            || filename.trim().toLowerCase().endsWith(".png")
                            || filename.trim().toLowerCase().endsWith(".jpeg")
                            || filename.trim().toLowerCase().endsWith(".gif")) {

                        vecFile.add(filePath);
                        GridItem mGridItem = new GridItem(filePath, paserTimeToYMD(time, "yyyy-MM-dd"));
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
     * @param nonHeaderIdList
     * @return List<GridItem>
     * @Title: generateHeaderId
     * @Description: 根据日期生成headerId
     */
    private List<GridItem> generateHeaderId(List<GridItem> nonHeaderIdList) {
        // Numbers each distinct date string from 1 in order of first appearance, and gives repeats
        // the id already chosen. For example, dates A, B, A get ids 1, 2, 1. The items are changed
        // in place.
        Map<String, Integer> mHeaderIdMap = new HashMap<>();

        int mHeaderId = 1;
        for (ListIterator<GridItem> it = nonHeaderIdList.listIterator(); it
                .hasNext(); ) {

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
        return nonHeaderIdList;
    }

    @Override
    protected void onDestroy() {
        // Empties the shared lists and trims NativeImageLoader's memory cache.
        super.onDestroy();
        if (GetVideoFilePath != null) {
            GetVideoFilePath.clear();
        }
        if (nonHeaderIdList != null) {
            nonHeaderIdList.clear();
        }
        NativeImageLoader.getInstance().trimMemCache();
    }

    public static String paserTimeToYMD(long time, String pattern) {
        // A new formatter is made on each call; it formats the millisecond value in the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String time1 = sdf.format(time);
        return time1;
    }

    @SuppressLint("HandlerLeak")
    public void detectionImage() {
        // The dialog starts determinate with a maximum of 0, and is made non-cancelable so the
        // copy cannot be dismissed halfway.
        dialog = new MaterialDialog.Builder(DynamicPostActivity.this)
                .title(getResources().getString(R.string.select_photo_import))
                .content(getResources().getString(R.string.import_in))
                .progress(false, 0, true)
                .progressNumberFormat("%1d/%2d")
                .progressPercentFormat(NumberFormat.getPercentInstance())
                .backgroundColor(Color.WHITE)
                .titleColor(Color.BLACK)
                .contentColor(Color.GRAY)
                .show();
        dialog.setCancelable(false);
        // Message protocol: 1 sets the maximum, 2 advances the bar by one, and 0 closes the dialog
        // and reloads the grid. All three come from one worker thread through this queue, so 0
        // arrives last.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        dialog.dismiss();
                        loadingJiugong();
                        break;
                    case 1:
                        // A zero count leaves the maximum unset, so later messages 2 do not
                        // advance the bar.
                        if (msg.arg1 != 0) {
                            mMaxProgress = msg.arg1;
                            dialog.setMaxProgress(msg.arg1);
                        }
                        break;
                    case 2:
                        // Increments that arrive after the activity begins finishing are dropped.
                        if (isFinishing()) {
                            return;
                        }
                        if (mMaxProgress != 0) {
                            dialog.incrementProgress(1);
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the whole copy and only then sends message 0, which triggers the grid
                // reload.
                getPath();
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPath() {
        // Runs on the worker thread. It reports the selection size before copying anything, so the
        // maximum is set before the first increment.
        int analyze_num = 0;
        files = LocalImageHelper.getInstance().getCheckedItems();
        int count = files.size();

        Message msg = mHandler.obtainMessage();
        msg.arg1 = count;
        msg.what = 1;
        mHandler.sendMessage(msg);

        if (files != null && files.size() > 0) {
            files2 = files;
        }

        // A copy that throws skips only its own file; the remaining files are still copied.
        for (LocalImageHelper.LocalFile file : new ArrayList<>(files)) {
            try {
                String path = file.getDaPath();
                ImageUtils.copyFile(path);
                Message msg2 = mHandler.obtainMessage();
                // The handler ignores arg1 for message 2; each such message adds one step.
                msg2.arg1 = analyze_num;
                msg2.what = 2;
                mHandler.sendMessage(msg2);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also runs when LocalAlbumActivity is started over this activity. It resets the current
        // size to 0 and empties the selection lists.
        LocalImageHelper.getInstance().setCurrentSize(0);
        if (files2 != null && files2.size() > 0) {
            files2.clear();
        }
        if (files != null && files.size() > 0) {
            files.clear();
        }
        LocalImageHelper.getInstance().getCheckedItems().clear();
    }
}
