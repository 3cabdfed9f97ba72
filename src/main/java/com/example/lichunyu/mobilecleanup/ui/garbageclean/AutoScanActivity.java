/*
 * Scans external storage on a background HandlerThread and sorts what it finds into category
 * lists: cache directories of installed non-system apps, empty directories, APKs, temp, log,
 * thumbnail and big files. Those lists are shared with the expandable list adapter through
 * mDataMap, and the scan reports progress and completion to a main-thread Handler by message. When
 * the user confirms a clean, KillTaskAsync deletes the selected paths in the background. On the
 * main thread it then removes the models from the lists, recomputes the sizes and opens the
 * success screen. The isDestroy flag, set by release, makes the scan, the handler and the task
 * stop touching state once the activity is gone.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.ui.CleanSuccessActivity;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.adapter.ScanExpandableListAdapter;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.constant.GroupConstants;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.model.ScanItemModel;
import com.example.lichunyu.mobilecleanup.util.FileUtils;
import com.example.lichunyu.mobilecleanup.util.MimeTypes;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that runs the junk scan as soon as it is created, then lets the user pick items and
 * delete them.
 */
public class AutoScanActivity extends AppCompatActivity {
    ProgressBar mProgressBar;
    TextView mTitle, mSize, mTips;
    Button btClean;

    Handler mHandler, mBackgroundHandler;
    KillTaskAsync mKillTaskAsync;
    ExpandableListView mListView;
    ActivityManager mActivityManager = null;

    /**
     * Running total while scanning, sent to the UI as interim progress; calculateSize later
     * rebuilds it from the category lists.
     */
    long totalSize;
    /**
     * Per-category totals, filled only by calculateSize and passed to the adapter's group headers.
     */
    long cacheSize, apkSize, logSize, tempSize;
    long bigFileSize, thumbnailsSize;

    /**
     * Keys are the group labels; the child click handler looks lists up by
     * GroupConstants.GROUP_NAME[groupPosition], so the keys must match those names exactly.
     */
    Map<String, List<ScanItemModel>> mDataMap = new HashMap<>();
    /**
     * Filled together with mInstalledAppCacheDir, one entry in each per package, so an index found
     * in the cache-dir list gives the matching package name here.
     */
    List<String> mInstalledPkgName = new ArrayList<>();
    List<String> mInstalledAppCacheDir = new ArrayList<>();
    List<ScanItemModel> mCacheList = new ArrayList<>();
    List<ScanItemModel> mApkList = new ArrayList<>();
    List<ScanItemModel> mTempList = new ArrayList<>();
    List<ScanItemModel> mLogList = new ArrayList<>();
    List<ScanItemModel> mBigFileList = new ArrayList<>();
    List<ScanItemModel> mThumbnailsList = new ArrayList<>();
    List<ScanItemModel> mEmptyDirList = new ArrayList<>();
    ScanExpandableListAdapter mAdapter;
    /**
     * The button's label as loaded from the layout, kept so appendCleanDataSize can add the size
     * suffix without stacking suffixes on each update.
     */
    String btCleanText = "";
    /**
     * Set by release; the scan, the main handler and the clean task all check it before touching
     * data or views.
     */
    boolean isDestroy = false;
    /**
     * True until the completion message arrives; while true, group clicks are consumed so groups
     * cannot be expanded mid-scan.
     */
    boolean loading = true;

    static final String TAG = "AutoScanActivity - ";
    /**
     * Message codes for the main handler: interim total, per-root-directory progress, and scan
     * finished.
     */
    static final int MSG_WHAT_CLEAN_DATA_SIZE = 0;
    static final int MSG_WHAT_DOING = 1;
    static final int MSG_WHAT_COMPLETE = 2;

    /**
     * Lazily creates the main-looper handler. It is called from the background scan thread too, so
     * every UI update from the scan goes through this handler.
     */
    Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Messages that arrive after release are dropped, so no view is touched after
                    // destroy.
                    if (msg == null || isDestroy) return;
                    switch (msg.what) {
                        case MSG_WHAT_CLEAN_DATA_SIZE: {
                            String data_size = Formatter.formatFileSize(AutoScanActivity.this, totalSize);
                            Log.e(TAG, "data_size " + data_size);
                            mSize.setText(String.format("%s", data_size));
                            break;
                        }
                        case MSG_WHAT_DOING: {
                            // peekData returns null when the sender attached no bundle, so
                            // progress messages without data are ignored.
                            Bundle bundle = msg.peekData();
                            if (bundle == null) return;
                            float percent = bundle.getFloat("percent", 0);
                            String path = bundle.getString("path", "");
                            Log.e(TAG, "percent " + percent + " path " + path);
                            // percent is a fraction from 0 to 1, e.g. the 3rd of 12 root
                            // directories gives 0.25 and a progress of 25.
                            mProgressBar.setProgress((int) (percent * 100));
                            mTitle.setText(String.format("正在扫描: %s", path));
                            break;
                        }
                        case MSG_WHAT_COMPLETE: {
                            Toast.makeText(AutoScanActivity.this, "扫描完成", Toast.LENGTH_SHORT).show();

                            // The scan is done: show the size and tip views, fill the bar, show
                            // the total, and label the button with the size of the current
                            // selection.
                            enableShow(true);
                            mProgressBar.setProgress(100);
                            String size = Formatter.formatFileSize(AutoScanActivity.this, totalSize);
                            mTitle.setText(String.format("共发现 %s 垃圾", size));
                            mSize.setText(size);
                            appendCleanDataSize(calculateCleanDataSize());
                            btClean.setVisibility(View.VISIBLE);

                            // The fade-out starts one second later so the final title and full bar
                            // stay visible briefly.
                            mProgressBar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    statusAnimation();
                                }
                            }, 1000);

                            if (mAdapter != null) {
                                // Clearing loading here re-enables group expansion and stops the
                                // adapter's loading animation.
                                loading = false;
                                mAdapter.setLoadingAnimation(loading);
                                // Same argument order as refreshSize uses, with 0 passed in one
                                // slot.
                                mAdapter.setGroupSizes(cacheSize,tempSize,apkSize,
                                        logSize,thumbnailsSize,0,bigFileSize);
                            }
                            break;
                        }
                    }
                }
            };
        }
        return mHandler;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, which uses mListView and the other views it looks
        // up.
        setContentView(R.layout.activity_auto_scan);
        initViews();
        initData();
    }

    void initViews() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTitle = findViewById(R.id.tv_name);
        mListView = findViewById(R.id.expandable_list_view);
        mSize = findViewById(R.id.tv_size);
        mTips = findViewById(R.id.tv_tips_avail_clean);
        btClean = findViewById(R.id.bt_clean);

        // Captured before any size is appended to the label.
        btCleanText = btClean.getText().toString();

        // The clean button stays hidden until the scan completes.
        btClean.setVisibility(View.GONE);
        mSize.setVisibility(View.VISIBLE);
        mTips.setVisibility(View.GONE);
    }

    /**
     * Fades out the title and progress bar together using one Animation; setFillAfter keeps both
     * views in the faded end state.
     */
    void statusAnimation() {
        if (mTitle != null && mProgressBar != null) {
            Animation animation = AnimationUtils.loadAnimation(AutoScanActivity.this, R.anim.pb_fade_out);
            animation.setDuration(800);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            mTitle.startAnimation(animation);
            mProgressBar.startAnimation(animation);
        }
    }

    /**
     * Registers every category list under its group label, wires the adapter and click listeners,
     * then starts the background scan.
     */
    void initData() {
        mDataMap.put("日志", mLogList);
        mDataMap.put("缓存", mCacheList);
        mDataMap.put("临时文件", mTempList);
        mDataMap.put("缩略图", mThumbnailsList);
        mDataMap.put("大文件", mBigFileList);
        mDataMap.put("无用安装包", mApkList);
        mDataMap.put("空目录", mEmptyDirList);

        mAdapter = new ScanExpandableListAdapter(AutoScanActivity.this, mDataMap);
        mListView.setAdapter(mAdapter);

        // Any check change recomputes the selected total and updates the button label.
        mAdapter.setOnCheckedListener(new ScanExpandableListAdapter.OnCheckedListener() {
            @Override
            public void onCheck(int pos, boolean child) {
                long cleanDataSize = calculateCleanDataSize();
                appendCleanDataSize(cleanDataSize);
            }
        });

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean ret = false;
                // Returning true consumes the click, so the group neither expands nor collapses
                // while scanning.
                if (loading) {
                    Toast.makeText(AutoScanActivity.this, "正在扫描", Toast.LENGTH_SHORT).show();
                    ret = true;
                }
                return ret;
            }
        });

        // Cache items carry a package name and open that app's settings page; other items only
        // show their path in a toast.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                boolean ret = false;
                try {
                    ScanItemModel itemModel;
                    List<ScanItemModel> dataList;

                    String group = GroupConstants.GROUP_NAME[groupPosition];
                    dataList = mDataMap.get(group);
                    itemModel = dataList.get(childPosition);
                    if ("缓存".equals(group)) {
                        startAppDetailActivity(itemModel.getName());
                    } else {
                        Toast.makeText(AutoScanActivity.this, itemModel.getPath(), Toast.LENGTH_SHORT).show();
                    }
                    ret = true;
                } catch (Exception e) {
                    Toast.makeText(AutoScanActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return ret;
            }
        });

        mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        initGarbageData();
    }

    /**
     * Dispatches by view id: the back icon finishes the screen, and the clean button asks for
     * confirmation when at least one item is selected.
     */
    public void onScanClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_clean ){
            TrackUtil.track("垃圾清理 - 立即清理");
            TrackUtil.track("cleanup_master_e_id_04","垃圾清理 - 立即清理");
            if (mAdapter == null) return;
            List<ScanItemModel> selectModels = mAdapter.getSelectModels();
            calculateCleanDataSize();
            if (selectModels.size() > 0) {
                cleanData(selectModels);
            } else {
                Toast.makeText(view.getContext(), "未选中清理项", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the label from the saved original text, giving "label (formatted size)", so
     * repeated calls replace the size instead of appending again.
     */
    void appendCleanDataSize(long cleanDataSize) {
        if (btClean != null && btCleanText != null) {
            btClean.setText(String.format("%s (%s)", btCleanText, Formatter.formatFileSize(AutoScanActivity.this, cleanDataSize)));
        }
    }

    /**
     * Shows or hides the size text and the "available to clean" tip together.
     */
    void enableShow(boolean enable) {
        mSize.setVisibility(enable ? View.VISIBLE : View.GONE);
        mTips.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Sums getSize over the adapter's selected models. It returns 0 when there is no adapter or
     * nothing is selected.
     */
    long calculateCleanDataSize() {
        if (mAdapter == null) return 0;
        List<ScanItemModel> selectModels = mAdapter.getSelectModels();
        long cleanDataSize = 0;
        if (selectModels.size() > 0) {
            for (ScanItemModel item : selectModels) {
                long size = item.getSize();
                cleanDataSize += size;
            }
        }
        return cleanDataSize;
    }

    /**
     * Reports whether PackageManager knows a package by this name. Any exception, such as an
     * unknown name, gives false, which lets startAppDetailActivity tell package names from file
     * paths.
     */
    boolean canLaunch(String packageName) {
        boolean ret = true;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * An installed package opens its system app details screen. Any other string is treated as a
     * file path and opened with an intent typed by its MIME type, if the file exists.
     */
    void startAppDetailActivity(String packageName) {
        if (canLaunch(packageName)) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            File file = new File(packageName);
            if (file.exists()) {
                FileUtils.openIntent(this, file, MimeTypes.getMimeType(file));
            }
        }
    }

    // 初始化垃圾数据
    void initGarbageData() {
        // 1 查找已安装程序, 并记录程序包名及其缓存目录
        // 2 遍历外部存储, 按类型收集垃圾文件
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                File root = new File(EXTERNAL_STORAGE_PATH);
                File[] files = root.listFiles();
                // listFiles returns null when the storage root cannot be listed; the scan then
                // ends before any message is sent.
                if (files == null) return;
                // The installed-package list must exist before scanning, since scan matches
                // directories against the cache paths built here.
                getAppPackageName();// 查找并记录已安装程序包名
                // The top-level entries are the reference for progress: each one that scan meets
                // as a directory advances the bar by one share.
                mRootDirs.addAll(Arrays.asList(files));
                if (root.exists()) {
                    scan(root.getAbsolutePath());
                    if (!isDestroy) {
                        // Totals are rebuilt from the lists before the completion message, which
                        // reads totalSize and the per-category sizes.
                        calculateSize(); // 统计大小
                        getHandler().sendEmptyMessage(MSG_WHAT_COMPLETE);
                    }
                }
            }
        });
    }

    /**
     * Walks a directory recursively, using the FileFilter as a visitor. All the work happens as
     * side effects inside accept, and the array listFiles returns is never used.
     */
    void scan(String path) {
        if (isDestroy) {
            // Clearing the shared map on destroy drops the adapter's references to the category
            // lists.
            mDataMap.clear();
            return;
        }

        if (path == null) return;
        // Pushes the running total to the UI once something has been found, so the size text grows
        // during the scan.
        if (totalSize > 0) {
            Message msg = getHandler().obtainMessage();
            msg.what = MSG_WHAT_CLEAN_DATA_SIZE;
            getHandler().sendMessage(msg);
        }

        File rootDir = new File(path);

        rootDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathName) {
                boolean ret = true;
                if (pathName.isDirectory()) {
                    // Only top-level directories of the storage root count toward progress; index
                    // is never reset, so it counts them across the whole scan.
                    if (mRootDirs.contains(pathName)) {
                        index++;
                        Message msg = getHandler().obtainMessage();
                        msg.what = MSG_WHAT_DOING;
                        Bundle bundle = new Bundle();
                        // 0.01f*index / (size*0.01f) is just index/size, e.g. 5 of 20 top-level
                        // directories gives 0.25.
                        bundle.putFloat("percent", 0.01f * index / (mRootDirs.size() * 0.01f));
                        // Strips the storage root prefix so the title shows a path relative to
                        // external storage.
                        bundle.putString("path", pathName.getAbsolutePath().replaceFirst(EXTERNAL_STORAGE_PATH, ""));
                        msg.setData(bundle);
                        getHandler().sendMessage(msg);
                    }

                    // 缓存
                    String absolutePath = pathName.getAbsolutePath();
                    // A known app cache directory is recorded whole, with its full recursive size,
                    // and is not descended into. Such paths are only reached by recursing through
                    // Android/data.
                    if (mInstalledAppCacheDir.contains(absolutePath)) {
                        // 统计缓存目录大小
                        int pos = mInstalledAppCacheDir.indexOf(absolutePath);
                        // Same index in the parallel list gives the owning package name, which
                        // later opens that app's details screen.
                        String packName = mInstalledPkgName.get(pos);
                        ScanItemModel scanItemModel = new ScanItemModel();
                        long size = FileUtils.getFileSize(pathName);
                        scanItemModel.setName(packName)
                                .setPath(pathName.getAbsolutePath())
                                .setSize(size)
                                .setChecked(true);//设置默认选中
                        mCacheList.add(scanItemModel);
                        totalSize += size;
                    } else if (MimeTypes.isEmptyDir(pathName)) {
                        // 空目录
                        ScanItemModel scanItemModel = new ScanItemModel();
                        scanItemModel.setName(FileUtils.getFileName(pathName))
                                .setPath(pathName.getAbsolutePath())
                                .setSize(0)
                                .setChecked(false);//设置默认不选中
                        mEmptyDirList.add(scanItemModel);
                    } else {
                        // Any other directory is searched recursively.
                        scan(pathName.getAbsolutePath());
                        ret = false;
                    }
                } else {

                    // File categories are tested in order APK, temp, log, thumbnail, big file, and
                    // the first match wins; a large log file counts as a log, not a big file.
                    if (MimeTypes.isApk(pathName)) {
                        ScanItemModel scanItemModel = new ScanItemModel();
                        scanItemModel.setName(pathName.getAbsolutePath())
                                .setPath(pathName.getAbsolutePath())
                                .setSize(pathName.length())
                                .setChecked(true);//设置默认选中
                        mApkList.add(scanItemModel);
                        totalSize += pathName.length();
                    } else {
                        if (MimeTypes.isTempFile(pathName)) {
                            ScanItemModel scanItemModel = new ScanItemModel();
                            scanItemModel.setName(FileUtils.getFileName(pathName))
                                    .setPath(pathName.getAbsolutePath())
                                    .setSize(pathName.length())
                                    .setChecked(true);//设置默认选中
                            mTempList.add(scanItemModel);
                            totalSize += pathName.length();
                        } else if (MimeTypes.isLog(pathName)) {
                            ScanItemModel scanItemModel = new ScanItemModel();
                            scanItemModel.setName(FileUtils.getFileName(pathName))
                                    .setPath(pathName.getAbsolutePath())
                                    .setSize(pathName.length())
                                    .setChecked(true);//设置默认选中
                            mLogList.add(scanItemModel);
                            totalSize += pathName.length();
                        } else if (MimeTypes.isThumbnails(pathName)) {
                            ScanItemModel scanItemModel = new ScanItemModel();
                            scanItemModel.setName(FileUtils.getFileName(pathName))
                                    .setPath(pathName.getAbsolutePath())
                                    .setSize(pathName.length())
                                    .setChecked(true);//设置默认选中
                            mThumbnailsList.add(scanItemModel);
                            totalSize += pathName.length();
                        } else if (MimeTypes.isBigFile(pathName)) {
                            // Big files are recorded unchecked, so they are only deleted when the
                            // user selects them.
                            ScanItemModel scanItemModel = new ScanItemModel();
                            scanItemModel.setName(FileUtils.getFileName(pathName))
                                    .setPath(pathName.getAbsolutePath())
                                    .setSize(pathName.length())
                                    .setChecked(false);//设置默认不选中
                            mBigFileList.add(scanItemModel);
                            totalSize += pathName.length();
                        } else {
                            ret = false;
                        }
                    }

                }
                return ret;
            }
        });
    }

    /**
     * Resets every total and sums each category list, replacing the running totalSize kept during
     * the scan. Empty directories are not summed, as their size is always 0.
     */
    void calculateSize() {
        totalSize = 0;
        cacheSize = 0;
        apkSize = 0;
        logSize = 0;
        tempSize = 0;
        bigFileSize = 0;
        thumbnailsSize = 0;

        // 统计大小
        for (ScanItemModel item : mCacheList) {
            cacheSize += item.getSize();
        }
        for (ScanItemModel item : mTempList) {
            tempSize += item.getSize();
        }
        for (ScanItemModel item : mLogList) {
            logSize += item.getSize();
        }
        for (ScanItemModel item : mApkList) {
            apkSize += item.getSize();
        }
        for (ScanItemModel item : mBigFileList) {
            bigFileSize += item.getSize();
        }
        for (ScanItemModel item : mThumbnailsList) {
            thumbnailsSize += item.getSize();
        }
        totalSize = cacheSize + tempSize + logSize + apkSize + bigFileSize + thumbnailsSize;
    }

    /**
     * Run on the main thread after a clean to bring the header size, the button label and the
     * group headers in line with the shortened lists.
     */
    void refreshSize() {
        calculateSize();
        long cleanDataSize = calculateCleanDataSize();
        appendCleanDataSize(cleanDataSize);
        mSize.setText(Formatter.formatFileSize(AutoScanActivity.this, totalSize));
        if (mAdapter != null) {
            mAdapter.setGroupSizes(cacheSize, tempSize, apkSize, logSize, thumbnailsSize, 0, bigFileSize);
        }
    }

    /**
     * Deletion only starts from the dialog's confirm button; cancel just dismisses it.
     */
    void cleanData(final List<ScanItemModel> selectModels) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AutoScanActivity.this);
        builder.setMessage("确定清理 ？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A new task is created for each confirmation, since an AsyncTask can only be
                // executed once.
                mKillTaskAsync = new KillTaskAsync();
                mKillTaskAsync.execute(selectModels);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the success screen, passing the message text as the "memory" extra.
     */
    public void showAc(String memory) {
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory", memory);
        startActivity(intent);
    }

    /**
     * Selected size, captured when deletion starts because the selection is emptied later.
     * onPostExecute reads it for the message and resets it to 0.
     */
    long cleanDataSize = 0;
    /**
     * Deletes the selected paths off the main thread, then updates the lists and the UI on the
     * main thread in onPostExecute.
     */
    class KillTaskAsync extends AsyncTask<List<ScanItemModel>, Integer, Void> {
        List<ScanItemModel> mSelected;

        @Override
        protected Void doInBackground(List<ScanItemModel>[] selects) {
            try {
                cleanDataSize = calculateCleanDataSize();
                // Each selected model is matched against the category lists with
                // ScanItemModel.equals. Its path is collected once for each list it was found
                // in; the lists are updated on the main thread in onPostExecute.
                List<List<ScanItemModel>> values = Arrays.asList(mLogList, mCacheList, mTempList, mThumbnailsList, mEmptyDirList, mBigFileList, mApkList);
                // Only the first argument is used; cleanData always passes the adapter's selection
                // as that single argument.
                List<ScanItemModel> selectModels = selects[0];
                // Kept so onPostExecute can remove the same models from the category lists.
                mSelected = selectModels;
                List<String> temp = new ArrayList<String>();
                for (ScanItemModel model : selectModels) {
                    for (List<ScanItemModel> list : values) {
                        // contains relies on ScanItemModel.equals. Models found in no list are
                        // skipped and add no path.
                        if (list.contains(model)) {
                            temp.add(model.getPath());
                        }
                    }
                }

                int length = temp.size();
                if (length == 0) {
                    // With nothing to delete, a single progress update carrying the value of
                    // MSG_WHAT_DOING is published.
                    publishProgress(new Integer[]{MSG_WHAT_DOING});
                }
                for (int i = 0; i < length; i++) {
                    if (!isDestroy) {
                        // Percent before each deletion, e.g. with 4 paths the updates are 0, 25,
                        // 50 and 75; 100 is never published.
                        int percent = Math.round(i * 100f / length);
                        publishProgress(percent);
                    }

                    String path = temp.get(i);
                    FileUtils.deleteFileOrDir(path);
                    // 判断是否为空目录
                    File dir = new File(path);
                    // If the path still exists as a directory and is now empty, it is removed as
                    // well.
                    if (dir != null && dir.exists() && dir.isDirectory()) {
                        File[] files = dir.listFiles();
                        if (files != null && files.length == 0) {
                            // 空目录
                            dir.delete();
                        }
                    }
                }

                temp.clear();
                if (!isDestroy) {
                    isCancelled();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (values != null && values.length > 0) {
                Integer index = values[0];
                if (index != null)
                    Log.e(TAG, "onProgressUpdate " + index);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After destroy the lists, views and dialogs are left alone.
            if (!isDestroy) {
                Toast.makeText(AutoScanActivity.this, "清理完成", Toast.LENGTH_LONG).show();
                if (mSelected != null) {
                    List<List<ScanItemModel>> values = Arrays.asList(mLogList, mCacheList, mTempList, mThumbnailsList, mEmptyDirList, mBigFileList, mApkList);
                    for (List<ScanItemModel> list : values) {
                        // removeAll uses ScanItemModel.equals, so every list entry equal to a
                        // selected model is dropped, whether or not it was deleted.
                        list.removeAll(mSelected);
                    }
                    // This clears the list handed in from the adapter's selection, not a copy.
                    mSelected.clear();
                }
                refreshSize();
                String successtoast = getResources().getString(R.string.successfully_cleaned);
                String beikongjian = getResources().getString(R.string.space);

                // With no selected size, the success screen shows a fixed message; otherwise it
                // shows the success string, the freed size and the space string joined together.
                if (cleanDataSize <= 0){
                    showAc(String.format("%s", "清理成功"));
                }else {
                      String text = Formatter.formatFileSize(AutoScanActivity.this, cleanDataSize);
                      showAc(String.format("%s%s%s", successtoast, text, beikongjian));
                }
                cleanDataSize = 0;
            }
        }
    }

    /**
     * Resolved once when the class is initialized; scan and getAppPackageName build or compare
     * absolute paths against it.
     */
    static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Base under which app cache directories are expected: <storage>/Android/data/<package>/cache.
     */
    static final String EXTERNAL_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data";
    int index = 0;
    /**
     * Top-level entries of external storage, used only to tell which directories count toward
     * progress.
     */
    List<File> mRootDirs = new ArrayList<>();

    /**
     * Lazily starts one HandlerThread and binds a handler to its looper; release quits it.
     */
    Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * The flag is set first so a running scan or task sees it at its next check. Cancelling the
     * task interrupts it, and the looper then quits (quitSafely on API 18 and up lets already-due
     * messages run first). Finally, pending main-thread messages are removed.
     */
    void release() {
        isDestroy = true;
        if (mKillTaskAsync != null) {
            mKillTaskAsync.cancel(true);
            mKillTaskAsync = null;
        }

        if (mBackgroundHandler != null) {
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

        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Collects third-party apps, skipping one fixed package name and any app flagged as system or
     * updated system. For each it records the package name and its cache path, e.g. "com.a.b"
     * gives <storage>/Android/data/com.a.b/cache.
     */
    List<String> getAppPackageName() {
        PackageManager packageManager = getPackageManager();
        mInstalledPkgName.clear();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);// 获取设备上所有程序的信息
        if (packageInfoList != null) {
            for (PackageInfo packageInfo : packageInfoList) { // 循环遍历这些信息
                Log.e(TAG, "processName " + packageInfo.applicationInfo.processName);
                Log.e(TAG, "packageName " + packageInfo.packageName);
                if ("com.example.cleanupmaster".equals(packageInfo.packageName)) continue;
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;//系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) continue;
                String name = packageInfo.packageName;
                // The contains check keeps one entry per package, so each pair stays aligned at
                // the same index in both lists.
                if (!mInstalledPkgName.contains(name)) {
                    mInstalledPkgName.add(packageInfo.packageName);
                    mInstalledAppCacheDir.add(String.format("%s%s%s%s%s", EXTERNAL_CACHE_PATH, File.separator, packageInfo.packageName, File.separator, "cache"));
                }
            }
        }
        return mInstalledPkgName;
    }

}
