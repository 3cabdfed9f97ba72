/*
 * Shows how much storage is used and what each category of removable files takes up, then opens a
 * page for each category and recounts its size when that page returns. onCreate binds the views,
 * works out a cutoff date three days back, and posts loadData. loadData walks a fixed set of
 * directories, plus the whole external storage root, on an RxJava io thread. classifyData sorts
 * every visible file by a numeric index into static FileClean lists and into long sums on this
 * activity. The sums are shown on the main thread when the scan reports MSG_DATA_COMPLETE. Both
 * the FileClean lists and the sums are written by the scan thread and later read and reset on the
 * main thread, so clear must run before a scan fills them.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.activity.ApkCleanActivity;
import com.example.chenxiang.mobilephonecleaning.activity.BigFileActivity;
import com.example.chenxiang.mobilephonecleaning.activity.ContactDetailsActivity;
import com.example.chenxiang.mobilephonecleaning.activity.QQCleanActivity;
import com.example.chenxiang.mobilephonecleaning.activity.RecentFileActivity;
import com.example.chenxiang.mobilephonecleaning.activity.VideoGridActivity;
import com.example.chenxiang.mobilephonecleaning.activity.WXCleanActivity;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.util.FileUtil;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.example.lichunyu.mobilecleanup.widget.PercentView;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Activity behind the file-cleanup hub: it owns the per-category byte sums, runs one scan per
 * creation, and recounts a category whenever a page started by one of the *Click handlers returns.
 */
public class FileCleanActivity extends CommonActivity {

    PercentView secort;//空间占用百分比环形图
    AVLoadingIndicatorView upDataImage;
    ProgressBar mProgressBar;
    TextView usedAndTotal;

    TextView numberText;//清理页面 数字  单位
    TextView numberRightText;
    /**
     * Sum of the seven category sums below. The scan thread rewrites it after every file so it
     * tracks progress, and the main thread sets it once more from getTotalSize at completion.
     */
    long totalSize = 0;

    TextView recentText;//最近文件大小
    /**
     * Combined bytes of recent photos, videos, screenshots and downloads, which are indexes 1 to
     * 4. Only files modified on or after the cutoff date in year, month and day are counted.
     */
    long recentSize = 0;

    TextView bigText;//大文件大小
    /**
     * Bytes of files larger than 10 MiB found by the index 5 walk of the storage root.
     */
    long bigFileSize = 0;

    TextView qqText;//qq垃圾文件
    /**
     * Shared by indexes 6 to 10, so all five qq lists add into this one number.
     */
    long qqFileSize = 0;

    TextView wxText;//微信垃圾文件
    /**
     * Shared by indexes 11 to 15 in the same way as qqFileSize.
     */
    long wxFileSize = 0;

    TextView apkText;//安装包文件
    /**
     * Counts .apk files anywhere under the storage root, whatever their size.
     */
    long apkFileSize = 0;

    TextView audioText;//音频文件
    /**
     * Filled only by initAudio during the index 5 root walk.
     */
    long audioFileSize = 0;

    TextView videoText;//视频文件
    /**
     * Filled only by initVideo during the index 5 root walk. It is separate from the recent-video
     * part of recentSize.
     */
    long videoFileSize = 0;

    //广告
    RelativeLayout floatLayout;
    /**
     * Looked up lazily by getBannerView the first time it is asked for, not in initView.
     */
    LinearLayout bannerViewContainer;


    /**
     * Cutoff day parsed from getOldDate(-3). A file counts as recent when its modification day
     * falls on or after this year, month and day.
     */
    int year;//三天前的年月日
    int month;
    int day;

    /**
     * Set on the main thread by onDestroy and polled by the scan on the io thread. Once it is
     * true, scanDirectory enters no new directory and scanFiles wipes the collected data.
     */
    boolean isDestroy = false;

    static final String TAG = "FileCleanActivity -- ";

    /**
     * Emitted before the scan starts. onNext receives it but takes no action.
     */
    static final int MSG_DATA_START = 100;
    /**
     * Emitted after initScanData returns, and it is the only signal that updates the UI.
     */
    static final int MSG_DATA_COMPLETE = 101;


    /**
     * Kept so that onDestroy can cut the subscription and MSG_DATA_COMPLETE is not delivered to a
     * finished activity.
     */
    Disposable mDisposable;

    /**
     * Scratch list that updateSpace refills with several FileClean lists so they can be summed in
     * one loop. onActivityResult empties it first, so no entries from an earlier recount stay in
     * it.
     */
    List<RecentFileInfo> temp = Collections.synchronizedList(new ArrayList<RecentFileInfo>());//临时存放文件信息 用于重新统计大小


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist before initData, which writes to usedAndTotal and posts to numberText.
        setContentView(R.layout.activity_file_hub);
        initView();
        initData();

    }

    /**
     * Binds every view that the scan results and the recounts write to. floatLayout starts hidden.
     */
    private void initView() {
        secort = (PercentView) findViewById(R.id.percent_view);
        upDataImage = (AVLoadingIndicatorView) findViewById(R.id.upDate_image);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        recentText = (TextView) findViewById(R.id.recentText);
        bigText = (TextView) findViewById(R.id.bigText);
        qqText = (TextView) findViewById(R.id.qqFileSizeText);
        wxText = (TextView) findViewById(R.id.wxSizeText);
        apkText = (TextView) findViewById(R.id.apkSizeText);
        audioText = (TextView) findViewById(R.id.tv_audio_size);
        videoText = (TextView) findViewById(R.id.tv_video_size);
        numberText = (TextView) findViewById(R.id.numberText);
        numberRightText = (TextView) findViewById(R.id.numberRightText);
        usedAndTotal = (TextView) findViewById(R.id.tv_used_and_total);
        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);

        floatLayout.setVisibility(View.GONE);

    }

    private void initData() {

        // getOldDate returns a "yyyy-MM-dd" string. Year, month and day are read from fixed
        // positions in it.
        String timeStr = getOldDate(-3);
        // For a string of the form YYYY-MM-DD, characters 0 to 3 are the year, 5 to 6 the month
        // and 8 to 9 the day, matching the three substring ranges.
        year = Integer.parseInt(timeStr.substring(0, 4));
        month = Integer.parseInt(timeStr.substring(5, 7));
        day = Integer.parseInt(timeStr.substring(8, 10));

        // Fills the ring and the used/total text at once, before any scan result arrives.
        updatePercentView();

        if (Locale.getDefault().getLanguage().equals("zh") || "huawei".equalsIgnoreCase("xiaomi") == false) {
            showFloatAd();
            showBannerAd();
        }

        // post queues loadData on the main thread after onCreate finishes, so the scan starts once
        // the view is attached rather than during creation.
        numberText.post(new Runnable() {
            @Override
            public void run() {
                loadData();

            }
        });


    }

    /**
     * Refreshes the ring and the "used/total" text from FileUtil. It is called at start and after
     * each recount, because deleting files on a category page changes the used space.
     */
    void updatePercentView() {
        secort.setPercentInfo(FileUtil.getUsedSpacePercent(this));
        String used = Formatter.formatFileSize(this, FileUtil.getUsedStorageSpace(this));
        String total = Formatter.formatFileSize(this, FileUtil.getExternalStorageSpace(this));
        // Both values pass through Formatter.formatFileSize, so the text reads as human units such
        // as MB or GB, not raw bytes.
        usedAndTotal.setText(String.format("已使用 %s/%s", used, total));
    }

    /**
     * Scans on an io thread and delivers results on the main thread. All sums and lists are reset
     * on the io thread before the scan fills them (reset from the main thread, they could be wiped
     * after a quick scan). MSG_DATA_COMPLETE shows the sums and hides the progress bar. Errors and
     * completion are not handled.
     */
    void loadData() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) throws Exception {
                clear();
                observableEmitter.onNext(MSG_DATA_START);
                initScanData();
                observableEmitter.onNext(MSG_DATA_COMPLETE);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored here so that onDestroy can dispose the subscription.
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer != null) {
                            switch (integer) {
                                case MSG_DATA_START:
                                    break;
                                case MSG_DATA_COMPLETE:
                                    // Recomputed from the final sums so that the headline matches
                                    // the seven category texts that refreshData sets next.
                                    totalSize = getTotalSize();
                                    refreshData();
                                    mProgressBar.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 重新扫描之前初始化所有参数
     */
    void clear() {
        // 重新扫描清除之前的数据
        totalSize = 0;
        recentSize = 0;
        bigFileSize = 0;
        qqFileSize = 0;
        wxFileSize = 0;
        apkFileSize = 0;
        audioFileSize = 0;
        videoFileSize = 0;
        // These lists are static members of FileClean, so clearing them empties them for every
        // reader of FileClean, not only for this activity.
        FileClean.recentPhotoFileInfos.clear();
        FileClean.recentVideoFileInfos.clear();
        FileClean.recentScreenFileInfos.clear();
        FileClean.recentDownloadFileInfos.clear();
        FileClean.bigFileInfos.clear();
        FileClean.qqLajiFileInfos.clear();
        FileClean.qqVideoFileInfos.clear();
        FileClean.qqImageFileInfos.clear();
        FileClean.qqVoiceFileInfos.clear();
        FileClean.qqDownloadFileInfos.clear();
        FileClean.wxLajiFileInfos.clear();
        FileClean.wxFriendFileInfos.clear();
        FileClean.wxVideoFileInfos.clear();
        FileClean.wxImageFileInfos.clear();
        FileClean.wxVoiceFileInfos.clear();
        FileClean.apkFileInfos.clear();
        FileClean.audioFileInfos.clear();
        FileClean.videoFileInfos.clear();
        // temp is emptied as well, so no entries remain from a recount made before this scan.
        temp.clear();
    }

    /**
     * 扫描手机磁盘所有文件
     */
    void initScanData() {
        //vivo 手机相片视频归档路径
        if (Build.BRAND.equals("vivo")) {
            //第1个文件 照片
            File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera");
            // The same camera directory is walked twice. Index 1 keeps image extensions and index
            // 2 keeps video extensions, so each file is tested by the category it could belong to.
            scanDirectory(photoFile, 1);
            //第2个文件 视频
            scanDirectory(photoFile, 2);
            //第1个文件 照片
            File videoFile = new File("/storage/emulated/0/相机");
            scanDirectory(videoFile, 1);
            //第2个文件 视频
            scanDirectory(videoFile, 2);
            //截屏
            File screenFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots");
            // Screenshots are looked for under both Pictures and DCIM, and each existing directory
            // adds into recentSize through index 3.
            scanDirectory(screenFile, 3);// 最近版本扫描截屏 只扫描截屏文件路径
            //vivo手机截屏目录
            File jiepingFile = new File("/storage/emulated/0/截屏");
            scanDirectory(jiepingFile, 3);// 最近版本扫描截屏 只扫描截屏文件路径
            //vivo路径下的第二个路径 （/storage/emulated/0/DCIM/Screenshots）
            File screenDcimFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Screenshots");
            scanDirectory(screenDcimFile, 3);// 最近版本扫描截屏 只扫描截屏文件路径
            //下载
            File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Index 4 applies no extension filter, so every recent file in the downloads directory
            // is counted.
            scanDirectory(downloadFile, 4);// 最近版本扫描下载 只扫描下载文件路径
            //vivo下载目录路径不同
            File xiazaiFile = new File("/storage/emulated/0/下载");
            scanDirectory(xiazaiFile, 4);// 最近版本扫描下载 只扫描下载文件路径
        } else {
            //第1个文件 照片
            File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera");
            scanDirectory(photoFile, 1);
            //第2个文件 视频
            scanDirectory(photoFile, 2);
            //截屏
            File screenFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots");
            scanDirectory(screenFile, 3);// 最近版本扫描截屏 只扫描截屏文件路径
            //DCIM下的截屏路径
            File screenDcimFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Screenshots");
            scanDirectory(screenDcimFile, 3);// 最近版本扫描截屏 只扫描截屏文件路径
            //下载
            File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            scanDirectory(downloadFile, 4);// 最近版本扫描下载 只扫描下载文件路径
        }

        //大文件
        File file = Environment.getExternalStorageDirectory();//sd卡路径 内部存储 外部存储
        // Recursive walk of the entire external storage root. It visits the directories scanned
        // above again, so a file there can also count as big, apk, audio or video.
        scanDirectory(file, 5); //sd卡根目录 筛选大文件、安装包、音频、视频
        //QQ 扫描垃圾文件  6-10
        File qqLajiPorFile = new File("/storage/emulated/0/tencent/MobileQQ/portrait");
        scanDirectory(qqLajiPorFile, 6);
        File qqLajiLoginFile = new File("/storage/emulated/0/tencent/wtlogin/com.tencent.mobileqq");
        scanDirectory(qqLajiLoginFile, 6);
        File qqLajiHdFile = new File("/storage/emulated/0/tencent/MobileQQ/head/_hd");
        scanDirectory(qqLajiHdFile, 6);
        File qqLajiNewpokeFile = new File("/storage/emulated/0/tencent/MobileQQ/newpoke");
        scanDirectory(qqLajiNewpokeFile, 6);
        File qqLajiEmojiFile = new File("/storage/emulated/0/tencent/MobileQQ/emoji");
        scanDirectory(qqLajiEmojiFile, 6);
        File qqLajiPokeFile = new File("/storage/emulated/0/tencent/MobileQQ/poke");
        scanDirectory(qqLajiPokeFile, 6);
        File qqLajiResFile = new File("/storage/emulated/0/tencent/MobileQQ/babyQIconRes");
        scanDirectory(qqLajiResFile, 6);
        //第2个文件 视频
        File qqVideoFile = new File("/storage/emulated/0/tencent/MobileQQ/shortvideo");
        scanDirectory(qqVideoFile, 7);
        //第3个文件 图片
        File qqImageFile = new File("/storage/emulated/0/tencent/MobileQQ/diskcache");
        scanDirectory(qqImageFile, 8);
        //第四个文件 语音
        File qqVoiceFile = new File("/storage/emulated/0/tencent/MobileQQ");
        // The voice directory is found at run time by mobileQQFile. An empty result means no
        // matching directory, and index 9 is skipped.
        String voicePath = mobileQQFile(qqVoiceFile);
        if (!"".equals(voicePath)) {
            qqVoiceFile = new File(voicePath);
            scanDirectory(qqVoiceFile, 9);
        }
        //第五个文件 下载文件
        File qqDownloadFile = new File("/storage/emulated/0/tencent/QQfile_recv");
        scanDirectory(qqDownloadFile, 10);

        //微信 扫描垃圾文件 11-15
        File wxLajiLogFile = new File("/storage/emulated/0/tencent/MicroMsg/xlog");
        scanDirectory(wxLajiLogFile, 11);

        File wxLajiCacheFile = new File("/storage/emulated/0/tencent/MicroMsg/wxacache");
        scanDirectory(wxLajiCacheFile, 11);

        File wxLajiDisFile = new File("/storage/emulated/0/tencent/MicroMsg/diskcache");
        scanDirectory(wxLajiDisFile, 11);

        //微信用户目录
        File microMsgFile = new File("/storage/emulated/0/tencent/MicroMsg/");
        // Finds the per-user directory. The sns, video, image2 and voice2 subdirectories below are
        // all built on this result.
        String wxUserPath = wxUserPathFile(microMsgFile);

        //第1个文件 朋友圈
        File wxFriendFile = new File(wxUserPath + "/" + "sns");
        // scanDirectory checks that each built path exists before walking it.
        scanDirectory(wxFriendFile, 12);

        //第2个文件 视频
        File wxVideoFile = new File(wxUserPath + "/" + "video");
        scanDirectory(wxVideoFile, 13);

        //第3个文件 图片
        File wxImageFile = new File(wxUserPath + "/" + "image2");
        scanDirectory(wxImageFile, 14);

        //第4个文件 语音
        File wxVoiceFile = new File(wxUserPath + "/" + "voice2");
        scanDirectory(wxVoiceFile, 15);

    }

    /**
     * Copies every sum into its text view. It runs only on the main thread, at MSG_DATA_COMPLETE.
     */
    void refreshData() {
        recentText.setText(FormetFileSize(recentSize));
        bigText.setText(FormetFileSize(bigFileSize));
        qqText.setText(FormetFileSize(qqFileSize));
        wxText.setText(FormetFileSize(wxFileSize));
        apkText.setText(FormetFileSize(apkFileSize));
        audioText.setText(FormetFileSize(audioFileSize));
        videoText.setText(FormetFileSize(videoFileSize));

        numberText.setText(FormetFileSize(totalSize));
    }

    /**
     * 目录存在时扫描其中文件
     */
    void scanDirectory(File file, int index) {
        // Checks isDestroy per directory, so a destroyed activity stops starting new top-level
        // directories. A directory already being walked stops through the check in scanFiles.
        if (!isDestroy && file != null) {
            if (file.exists()) {
                scanFiles(file, index);
            }
        }
    }

    /**
     * Recursive walk that uses listFiles with a FileFilter as its loop. The filter classifies
     * files and descends into subdirectories, and the array returned by listFiles is discarded.
     */
    void scanFiles(File file, final int index) {

        // If the activity is destroyed in the middle of a walk, everything collected so far is
        // cleared. That includes the static FileClean lists.
        if (isDestroy) {
            clear();
        } else if (file != null && file.listFiles() != null) {
            file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {

                    boolean isDirectory = false;// accept 的判断依据
                    // Dot names, hidden entries and entries whose length reports zero or less are
                    // dropped. This test runs before the directory check, so it applies to
                    // directories too.
                    if (file.getName().startsWith(".") || file.isHidden() || file.length() <= 0) {//过滤 隐藏的或者长度为0的文件
                        //没办法扫描 直接返回 false
                        return isDirectory;
                    } else if (file.isDirectory()) {//isDirectory
                        String tempList[] = file.list();//获取所有的文件（夹） 的名字 ，将名字存入到字符串数组
                        // Recursion happens when the child listing is null or has at least one
                        // name. A null listing is then rejected by the null check at the top of
                        // scanFiles.
                        if (tempList == null || tempList.length > 0) {//空目录跳过
                            scanFiles(file, index);
                        }
                    } else {
                        // Each accepted file is classified and totalSize is refreshed at once, so
                        // the running total follows the scan file by file.
                        classifyData(file, index);
                        totalSize = getTotalSize();
                        isDirectory = true;
                    }

                    // true only for regular files. Directories are walked inside the filter and
                    // never appear in the returned array.
                    return isDirectory;
                }
            });
        }
    }

    /**
     * 分类存储数据
     *
     * @param file
     * @param index
     */
    void classifyData(File file, int index) {

        // Index map: 1 to 4 are recent photo, video, screenshot and download; 5 is the root walk;
        // 6 to 10 are the qq lists; 11 to 15 are the wx lists. Any other index is ignored.
        if (index == 1) {
            initRecentPicture(file);
        } else if (index == 2) {
            initRecentVideoFile(file);
        } else if (index == 3) {
            initPicture(file);
        } else if (index == 4) {
            initRecentDownloadFile(file);
        } else if (index == 5) {

            // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes, and the test is strictly
            // greater. A file of exactly that size is not big.
            if (file.length() > 10 * 1024 * 1024) {//判断大文件
                long size = file.length();
                bigFileSize = bigFileSize + size;
                RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
                FileClean.bigFileInfos.add(info);
            }

            // endsWith is case-sensitive, so a name ending in ".APK" is not counted.
            if (file.getName().endsWith(".apk")) {
                long size = file.length();
                apkFileSize = apkFileSize + size;
                RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
                FileClean.apkFileInfos.add(info);
            }
            // Both checks run on every index 5 file. One large .mp4 therefore adds to bigFileSize
            // and to videoFileSize.
            initAudio(file);
            initVideo(file);
        } else if (index == 6) {
            //qq
            long size = file.length();
            qqFileSize = qqFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.qqLajiFileInfos.add(info);
        } else if (index == 7) {
            //qq
            long size = file.length();
            qqFileSize = qqFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.qqVideoFileInfos.add(info);
        } else if (index == 8) {
            //qq
            long size = file.length();
            qqFileSize = qqFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.qqImageFileInfos.add(info);
        } else if (index == 9) {
            //qq
            long size = file.length();
            qqFileSize = qqFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.qqVoiceFileInfos.add(info);
        } else if (index == 10) {
            //qq
            long size = file.length();
            qqFileSize = qqFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.qqDownloadFileInfos.add(info);
        } else if (index == 11) {
            //微信
            long size = file.length();
            wxFileSize = wxFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.wxLajiFileInfos.add(info);
        } else if (index == 12) {
            //微信
            long size = file.length();
            wxFileSize = wxFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.wxFriendFileInfos.add(info);
        } else if (index == 13) {
            //微信
            long size = file.length();
            wxFileSize = wxFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.wxVideoFileInfos.add(info);
        } else if (index == 14) {
            //微信
            long size = file.length();
            wxFileSize = wxFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.wxImageFileInfos.add(info);
        } else if (index == 15) {
            //微信
            long size = file.length();
            wxFileSize = wxFileSize + size;
            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), size, false);
            FileClean.wxVoiceFileInfos.add(info);
        }

    }


    /**
     * 最近图片分类
     * 用于分项和统计总和计算大小
     *
     * @param file
     */
    private void initRecentPicture(File file) {
        if (file != null) {
            // Case-sensitive check against five image extensions. Only matching files go on to the
            // date check.
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png") || file.getName().endsWith(".gif") || file.getName().endsWith(".bmp")) {
                // The modification time is turned into a local "yyyy-MM-dd" string, so the same
                // fixed substring positions as for the cutoff apply.
                String fileStr = ms2DateOnlyDay(file.lastModified());
                int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                // Dates are compared field by field: a later year counts, then a later month in
                // the same year, then an equal or later day in the same month. With a cutoff of
                // day 10 of month 4, a file from day 10 of month 4 counts, one from day 9 does
                // not, and one from day 1 of month 5 counts through the month branch.
                if (yearLast > year) {
                    Log.v("=====图片路径:", file.getPath());
                    long allSize = file.length();
                    recentSize = recentSize + allSize;
                    RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                    FileClean.recentPhotoFileInfos.add(info);

                } else if (yearLast == year) {
                    if (monthLast > month) {
                        Log.v("=====图片路径:", file.getPath());
                        long allSize = file.length();
                        recentSize = recentSize + allSize;
                        RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                        FileClean.recentPhotoFileInfos.add(info);
                    } else if (monthLast == month) {
                        if (dayLast >= day) {
                            Log.v("=====图片路径:", file.getPath());
                            long allSize = file.length();
                            recentSize = recentSize + allSize;
                            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                            FileClean.recentPhotoFileInfos.add(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * 最近视频分类
     * 用于分项和统计总和计算大小
     *
     * @param file
     */
    private void initRecentVideoFile(File file) {
        if (file != null) {
            // The same 24 video extensions appear in initVideo, so a change to one list does not
            // reach the other.
            if (file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".wmv") || file.getName().endsWith(".ts") || file.getName().endsWith(".mov")
                    || file.getName().endsWith(".m4v") || file.getName().endsWith(".m3u8") || file.getName().endsWith(".3gpp") || file.getName().endsWith(".3gpp2") || file.getName().endsWith(".rmvb")
                    || file.getName().endsWith(".mkv") || file.getName().endsWith(".flv") || file.getName().endsWith(".divx") || file.getName().endsWith(".f4v") || file.getName().endsWith(".rm") || file.getName().endsWith(".asf")
                    || file.getName().endsWith(".ram") || file.getName().endsWith(".v8") || file.getName().endsWith(".swf") || file.getName().endsWith(".m2v") || file.getName().endsWith(".asx") || file.getName().endsWith(".ra")
                    || file.getName().endsWith(".ndivx") || file.getName().endsWith(".xvid")) {
                String fileStr = ms2DateOnlyDay(file.lastModified());
                int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                // Same year, month and day chain as initRecentPicture, adding to
                // recentVideoFileInfos.
                if (yearLast > year) {
                    long allSize = file.length();
                    recentSize = recentSize + allSize;
                    RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                    FileClean.recentVideoFileInfos.add(info);

                } else if (yearLast == year) {
                    if (monthLast > month) {
                        long allSize = file.length();
                        recentSize = recentSize + allSize;
                        RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                        FileClean.recentVideoFileInfos.add(info);
                    } else if (monthLast == month) {
                        if (dayLast >= day) {
                            long allSize = file.length();
                            recentSize = recentSize + allSize;
                            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                            FileClean.recentVideoFileInfos.add(info);
                        }
                    }
                }
            }
        }
    }

    /**
     * 最近下载分类
     * 用于分项和统计总和计算大小
     *
     * @param file
     */
    private void initRecentDownloadFile(File file) {
        if (file != null) {
            // No extension filter here, so any file in the download directories that passes the
            // date chain is counted.
            String fileStr = ms2DateOnlyDay(file.lastModified());
            int yearLast = Integer.parseInt(fileStr.substring(0, 4));
            int monthLast = Integer.parseInt(fileStr.substring(5, 7));
            int dayLast = Integer.parseInt(fileStr.substring(8, 10));
            if (yearLast > year) {
                long allSize = file.length();
                recentSize = recentSize + allSize;
                RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                FileClean.recentDownloadFileInfos.add(info);

            } else if (yearLast == year) {
                if (monthLast > month) {
                    long allSize = file.length();
                    recentSize = recentSize + allSize;
                    RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                    FileClean.recentDownloadFileInfos.add(info);
                } else if (monthLast == month) {
                    if (dayLast >= day) {
                        long allSize = file.length();
                        recentSize = recentSize + allSize;
                        RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                        FileClean.recentDownloadFileInfos.add(info);
                    }
                }
            }
        }
    }

    /**
     * 最近截屏分类
     * 用于分项和统计总和计算大小
     *
     * @param file
     */
    private void initPicture(File file) {
        if (file != null) {
            // Only .jpg and .png count as screenshots. Other image types in these directories are
            // ignored.
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                String fileStr = ms2DateOnlyDay(file.lastModified());
                int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                if (yearLast > year) {
                    long allSize = file.length();
                    recentSize = recentSize + allSize;
                    RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                    FileClean.recentScreenFileInfos.add(info);

                } else if (yearLast == year) {
                    if (monthLast > month) {
                        long allSize = file.length();
                        recentSize = recentSize + allSize;
                        RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                        FileClean.recentScreenFileInfos.add(info);
                    } else if (monthLast == month) {
                        if (dayLast >= day) {
                            long allSize = file.length();
                            recentSize = recentSize + allSize;
                            RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                            FileClean.recentScreenFileInfos.add(info);
                        }
                    }
                }
            }
        }
    }


    /**
     * 大文件视频分类
     * 用于分项和统计总和计算大小
     *
     * @param file
     */
    private void initVideo(File file) {
        if (file != null) {
            // No date check. Every video-named file under the storage root counts, whatever its
            // age or size.
            if (file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".wmv") || file.getName().endsWith(".ts") || file.getName().endsWith(".mov")
                    || file.getName().endsWith(".m4v") || file.getName().endsWith(".m3u8") || file.getName().endsWith(".3gpp") || file.getName().endsWith(".3gpp2") || file.getName().endsWith(".rmvb")
                    || file.getName().endsWith(".mkv") || file.getName().endsWith(".flv") || file.getName().endsWith(".divx") || file.getName().endsWith(".f4v") || file.getName().endsWith(".rm") || file.getName().endsWith(".asf")
                    || file.getName().endsWith(".ram") || file.getName().endsWith(".v8") || file.getName().endsWith(".swf") || file.getName().endsWith(".m2v") || file.getName().endsWith(".asx") || file.getName().endsWith(".ra")
                    || file.getName().endsWith(".ndivx") || file.getName().endsWith(".xvid")) {
                long allSize = file.length();
                videoFileSize = videoFileSize + allSize;
                RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                FileClean.videoFileInfos.add(info);
            }
        }
    }

    /**
     * 大文件音频分类
     * 用于分项和统计总和计算大小
     *
     * @param file
     */
    private void initAudio(File file) {
        if (file != null) {
            // ".ra" is also in the video list, so a file with that ending adds to both
            // audioFileSize and videoFileSize.
            if (file.getName().endsWith(".mp3") || file.getName().endsWith(".aac") || file.getName().endsWith(".ape") || file.getName().endsWith(".flac") || file.getName().endsWith(".wav") || file.getName().endsWith(".wma")
                    || file.getName().endsWith(".ra") || file.getName().endsWith(".ogg")) {
                long allSize = file.length();
                audioFileSize = audioFileSize + allSize;
                RecentFileInfo info = new RecentFileInfo(file.getAbsolutePath(), allSize, false);
                FileClean.audioFileInfos.add(info);
            }
        }
    }

    /**
     * 打开对应的分类页面
     *
     * @param view
     */
    public void recentClick(View view) {

        // Started for a result, so returning from the page calls onActivityResult with
        // FileClean.RECENT_FILE and recountsecent sums.
        Intent intent = new Intent(FileCleanActivity.this, RecentFileActivity.class);
        startActivityForResult(intent, FileClean.RECENT_FILE);
        // Each click records two events, one under a plain name and one with an id. The shared
        // "select type" event is sent from every category click.
        TrackUtil.track("文件清理 - 选择类型");
        TrackUtil.track("文件清理 - 最近文件");
        TrackUtil.track("cleanup_master_e_id_13", "文件清理 - 最近文件");
        TrackUtil.track("cleanup_master_e_id_12", "文件清理 - 选择类型");

    }

    /**
     * Same pattern as recentClick. BIG_FILE on return recounts bigFileSize from the cached sizes.
     */
    public void bigClick(View view) {
        Intent intent = new Intent(FileCleanActivity.this, BigFileActivity.class);
        startActivityForResult(intent, FileClean.BIG_FILE);
        TrackUtil.track("文件清理 - 选择类型");
        TrackUtil.track("文件清理 - 大文件");
        TrackUtil.track("cleanup_master_e_id_14", "文件清理 - 大文件");
        TrackUtil.track("cleanup_master_e_id_12", "文件清理 - 选择类型");
    }

    /**
     * QQ_FILE on return sums all five qq lists through temp.
     */
    public void qqClick(View view) {
        Intent intent = new Intent(FileCleanActivity.this, QQCleanActivity.class);
        startActivityForResult(intent, FileClean.QQ_FILE);
        TrackUtil.track("文件清理 - 选择类型");
        TrackUtil.track("文件清理 - QQ");
        TrackUtil.track("cleanup_master_e_id_15", "文件清理 - QQ");
        TrackUtil.track("cleanup_master_e_id_12", "文件清理 - 选择类型");
    }

    /**
     * WX_FILE on return sums all five wx lists through temp.
     */
    public void wxClick(View view) {
        Intent intent = new Intent(FileCleanActivity.this, WXCleanActivity.class);
        startActivityForResult(intent, FileClean.WX_FILE);
        TrackUtil.track("文件清理 - 选择类型");
        TrackUtil.track("文件清理 - 微信");
        TrackUtil.track("cleanup_master_e_id_16", "文件清理 - 微信");
        TrackUtil.track("cleanup_master_e_id_12", "文件清理 - 选择类型");
    }

    /**
     * APK_FILE on return recounts apkFileSize.
     */
    public void apkClick(View view) {
        Intent intent = new Intent(FileCleanActivity.this, ApkCleanActivity.class);
        startActivityForResult(intent, FileClean.APK_FILE);
        TrackUtil.track("文件清理 - 选择类型");
        TrackUtil.track("文件清理 - 应用包");
        TrackUtil.track("cleanup_master_e_id_17", "文件清理 - 应用包");
        TrackUtil.track("cleanup_master_e_id_12", "文件清理 - 选择类型");
    }

    /**
     * VIDEO_FILE on return recounts videoFileSize.
     */
    public void videoClick(View v) {
        Intent intent = new Intent(FileCleanActivity.this, VideoGridActivity.class);
        startActivityForResult(intent, FileClean.VIDEO_FILE);
        TrackUtil.track("文件清理 - 选择类型");
        TrackUtil.track("文件清理 - 视频");
        TrackUtil.track("cleanup_master_e_id_18", "文件清理 - 视频");
        TrackUtil.track("cleanup_master_e_id_12", "文件清理 - 选择类型");
    }

    /**
     * AUDIO_FILE on return recounts audioFileSize.
     */
    public void audioClick(View view) {
        Intent intent = new Intent(FileCleanActivity.this, AudioCleanActivity.class);
        startActivityForResult(intent, FileClean.AUDIO_FILE);
        TrackUtil.track("文件清理 - 选择类型");
        TrackUtil.track("文件清理 - 音频");
        TrackUtil.track("cleanup_master_e_id_19", "文件清理 - 音频");
        TrackUtil.track("cleanup_master_e_id_12", "文件清理 - 选择类型");
    }

    public void contactClick(View view) {
        // The check is against READ_CONTACTS only, yet the request asks for read and write
        // together.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 3. On this branch only the permission prompt appears and the contact
            // page is not opened during this click.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 3);
        } else {
            Intent intent = new Intent(FileCleanActivity.this, ContactDetailsActivity.class);
            // Opened with startActivity rather than for a result, so coming back from it triggers
            // no recount.
            startActivity(intent);
            TrackUtil.track("文件清理 - 选择类型");
            TrackUtil.track("文件清理 - 联系人");
            TrackUtil.track("cleanup_master_e_id_20", "文件清理 - 联系人");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result code, including a cancelled page, so the matching
        // recount always happens on return.
        Log.e(TAG, "request code " + requestCode);
        // Emptied before updateSpace so each recount sums only the lists it adds.
        temp.clear();
        updateSpace(requestCode);
    }

    private void updateSpace(int requestCode) {

        // Each block is a separate if, not an else-if. Each block resets only its own sum and
        // re-sums it from the FileClean lists as they stand now.
        if (requestCode == FileClean.RECENT_FILE) {
            recentSize = 0;
            temp.addAll(FileClean.recentPhotoFileInfos);
            temp.addAll(FileClean.recentVideoFileInfos);
            temp.addAll(FileClean.recentScreenFileInfos);
            temp.addAll(FileClean.recentDownloadFileInfos);
            // Unlike the other categories, recent files are re-measured on disk with
            // file.length(). A file deleted since the scan reports 0 and drops out of the sum.
            for (RecentFileInfo info : temp) {
                File file = new File(info.getFilePath());
                try {
                    // Selection flags are cleared so the page opens with nothing selected the next
                    // time.
                    info.setSelect(false);
                    long size = file.length();
                    recentSize = recentSize + size;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            recentText.setText(FormetFileSize(recentSize));
        }

        if (requestCode == FileClean.BIG_FILE) {
            bigFileSize = 0;
            for (RecentFileInfo info : FileClean.bigFileInfos) {
                info.setSelect(false);
                // Uses the size stored at scan time, not a fresh disk read, so only entries
                // removed from the list reduce this sum.
                long size = info.fileSize;
                bigFileSize = bigFileSize + size;
            }

            bigText.setText(FormetFileSize(bigFileSize));
        }

        if (requestCode == FileClean.QQ_FILE) {
            qqFileSize = 0;
            temp.addAll(FileClean.qqLajiFileInfos);
            temp.addAll(FileClean.qqVideoFileInfos);
            temp.addAll(FileClean.qqImageFileInfos);
            temp.addAll(FileClean.qqVoiceFileInfos);
            temp.addAll(FileClean.qqDownloadFileInfos);
            for (RecentFileInfo info : temp) {
                info.setSelect(false);
                long size = info.fileSize;
                qqFileSize = qqFileSize + size;
            }

            qqText.setText(FormetFileSize(qqFileSize));

        }
        if (requestCode == FileClean.WX_FILE) {
            wxFileSize = 0;
            temp.addAll(FileClean.wxLajiFileInfos);
            temp.addAll(FileClean.wxVideoFileInfos);
            temp.addAll(FileClean.wxImageFileInfos);
            temp.addAll(FileClean.wxVoiceFileInfos);
            temp.addAll(FileClean.wxFriendFileInfos);
            for (RecentFileInfo info : temp) {
                info.setSelect(false);
                long size = info.fileSize;
                wxFileSize = wxFileSize + size;
            }

            wxText.setText(FormetFileSize(wxFileSize));
        }

        if (requestCode == FileClean.APK_FILE) {
            apkFileSize = 0;
            for (RecentFileInfo info : FileClean.apkFileInfos) {
                info.setSelect(false);
                long size = info.fileSize;
                apkFileSize = apkFileSize + size;
            }
            apkText.setText(FormetFileSize(apkFileSize));

        }
        // AUDIO_FILE and VIDEO_FILE are the same code, so returning from either page recounts
        // both sums.
        if (requestCode == FileClean.AUDIO_FILE) {
            audioFileSize = 0;
            for (RecentFileInfo info : FileClean.audioFileInfos) {
                info.setSelect(false);
                long size = info.fileSize;
                audioFileSize = audioFileSize + size;
            }
            audioText.setText(FormetFileSize(audioFileSize));

        }

        if (requestCode == FileClean.VIDEO_FILE) {
            videoFileSize = 0;
            for (RecentFileInfo info : FileClean.videoFileInfos) {
                info.setSelect(false);
                long size = info.fileSize;
                videoFileSize = videoFileSize + size;
            }
            videoText.setText(FormetFileSize(videoFileSize));
        }


        // The headline is computed straight from getTotalSize here. The totalSize field keeps its
        // value from the scan.
        numberText.setText(Formatter.formatFileSize(this, getTotalSize()));
        // The ring is refreshed too, because deleting files on a category page changes the used
        // space reported by FileUtil.
        updatePercentView();
    }

    /**
     * 总大小
     *
     * @return 各分类大小之和
     */
    private long getTotalSize() {
        // Plain sum of the seven category sums. A file that falls in several categories, such as a
        // large camera video, is added once for each category.
        long totalSize = 0;
        totalSize = recentSize + bigFileSize + qqFileSize + wxFileSize + apkFileSize + audioFileSize + videoFileSize;
        return totalSize;
    }

    public void backClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before disposing, so a walk still running on the io thread stops
        // entering directories and clears its data, while dispose stops the UI callbacks.
        isDestroy = true;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Returns the path of the first non-hidden subdirectory whose name is exactly 32 characters
     * long, in the order listFiles gives. It returns an empty string when there is no match or the
     * listing is null.
     */
    public String wxUserPathFile(File fileList) {//微信 路径检查

        File[] temp = fileList.listFiles();//数组

        if (temp != null) {
            for (File file : temp) {//遍历目录下的文件
                if (file.isDirectory()) {
                    // Checking the first character for "." skips hidden entries before the length
                    // test.
                    if (!file.getName().substring(0, 1).equals(".")) {
                        if (file.getName().length() == 32)//文件夹名字是否是32位
                        {
                            return file.getPath();
                        }
                    }
                }
            }
            return "";
        }else
        {
            return "";
        }

    }

    /**
     * Returns the path of the first non-hidden subdirectory whose name starts with a digit 0 to 9,
     * in listFiles order, or an empty string when there is none.
     */
    public String mobileQQFile(File fileList) {//QQ 路径检查
        File[] temp = fileList.listFiles();
        String tempString;

        if (temp == null){
            tempString = "";
        } else {
            for (File file : temp) {
                if (file.isDirectory())
                {
                    String cutName = file.getName().substring(0, 1);
                    if (!cutName.equals("."))
                    {
                        // The pattern matches a single character, and it is applied only to the
                        // first character of the name.
                        Pattern pattern = Pattern.compile("[0-9]");
                        if (pattern.matcher(cutName).matches() == true)
                        {
                            return file.getPath();
                        }
                    }
                }
            }

            tempString = "";
        }
        return tempString;
    }

    /**
     * Formats a millisecond timestamp as "yyyy-MM-dd" in the default time zone. That lines it up
     * with getOldDate, so both fields are compared in the same calendar.
     */
    public String ms2DateOnlyDay(long _ms) {
        //定义最终返回的结果字符传
        String date = "";
        Date dat = new Date(_ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        date = sdf.format(dat);
        return date;
    }


    /**
     * Returns today shifted by distanceDay days as "yyyy-MM-dd". initData passes -3.
     */
    public String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar is lenient by default, so a day below 1 rolls into the previous month. On the
        // 2nd of a month, 2 + (-3) = -1, which becomes two days before the last day of the
        // previous month.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // The format-then-parse round trip gives back the same day string. The result never
            // carries a time of day.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }


    /**
     * Supplies the banner container to CommonActivity. It is looked up only once and cached in
     * bannerViewContainer.
     */
    @Override
    public ViewGroup getBannerView() {
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.fileClean_banner_view_container);
        }
        return bannerViewContainer;
    }

    /**
     * Gives out floatLayout, which initView hid at startup.
     */
    @Override
    public ViewGroup getFloatView() {
        return floatLayout;
    }

    /**
     * Only the banner and float containers are supplied. The native, video and interstitial
     * getters return null, and getAdType returns an empty array.
     */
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
}
