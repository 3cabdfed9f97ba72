/*
 * Scans shared storage on a background thread, sorts what it finds into the recent, big, qq, wx
 * and apk groups held in FileClean's static lists, and shows each group's byte total plus a grand
 * total. onCreate sizes and fills the storage sector, fixes a cutoff date three days back, then
 * starts the thread. The thread clears and refills the lists through recursionFile while holding
 * the FileClean.class lock, then posts the totals to the UI thread. Each click handler opens one
 * group's screen with startActivityForResult. onActivityResult hands itself to afterScan while
 * that thread is alive, and only re-sums the returned group and the grand total once the thread
 * has ended.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;
import com.timqi.sectorprogressview.SectorProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import static com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean.*;

/**
 * 文件清理，查询手机内的可以清理的文件，点击每个模块进入相应的清理
 */
public class FileCleanActivity extends ComeActivity {

    /**
     * Collects the absolute path of every regular file that recursionFile visits, under every
     * index. The big-file and apk scans both start at the storage root, so a file reached by both
     * is listed twice.
     */
    private ArrayList<String> totalFile = new ArrayList<>();

    //各项可清理文件的大小
    private long recentSize = 0;
    /**
     * bigFileSize counts only files over 10 MiB. qqFileSize sums indexes 6 to 10 and wxFileSize
     * sums indexes 11 to 15. These totals start at 0 for each instance, while the lists they
     * describe are static.
     */
    private long bigFileSize = 0;
    private long qqFileSize = 0;
    private long wxFileSize = 0;
    private long apkFileSize = 0;

    //右边显示的单位文字
    private String numberRightStr = "";

    //查询文件线程
    private Thread thread;

    //上下波动线
    private AVLoadingIndicatorView upDataImage;

    //总共可以被清理的
    private TextView numberText;
    //可清理
    private TextView numberRightText;


    //最近文件、大文件、QQ清理、微信清理、APK
    private TextView recentText;
    private TextView bigText;
    private TextView qqText;
    private TextView wxText;
    private TextView apkText;

    //记录时间
    private int year;
    /**
     * Cutoff date parsed from getOldDate(-3). The month is 1-based because it comes from the
     * formatted MM field, not from Calendar.MONTH.
     */
    private int month;
    private int day;

    //扇形view
    private SectorProgressView secort;
    /**
     * Placeholder shown during the scan and set to GONE once the results are posted.
     */
    private View totalView;

    //换肤相关
    private ImageView zujinwenbg;
    private ImageView yinyongbaotu;
    private ImageView qqbg;
    private ImageView weixinbg;
    private ImageView dawenjianbg;
    private RelativeLayout zhaopbg;
    private RelativeLayout toolbar;

    /**
     * Binds the views, fills the storage sector, fixes the recent-file cutoff and starts the scan.
     * The skin is applied right after thread.start(), so it runs on the UI thread while the scan
     * is still going.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_clean);


        //换肤相关
        zujinwenbg = (ImageView) findViewById(R.id.zujinwenbg);
        yinyongbaotu = (ImageView) findViewById(R.id.yinyongbaotu);
        qqbg = (ImageView) findViewById(R.id.qqbg);
        weixinbg = (ImageView) findViewById(R.id.weixinbg);
        dawenjianbg = (ImageView) findViewById(R.id.dawenjianbg);
        zhaopbg = (RelativeLayout)findViewById(R.id.wenjianbg);
        toolbar = (RelativeLayout)findViewById(R.id.file_toolBar);


        secort = (SectorProgressView) findViewById(R.id.file_sector);
        upDataImage = (AVLoadingIndicatorView) findViewById(R.id.upDate_image);
        recentText = (TextView) findViewById(R.id.recentText);
        bigText = (TextView) findViewById(R.id.bigText);
        qqText = (TextView) findViewById(R.id.qqFileSizeText);
        wxText = (TextView) findViewById(R.id.wxSizeText);
        apkText = (TextView) findViewById(R.id.apkSizeText);
        totalView = findViewById(R.id.totalView);
        numberText = (TextView) findViewById(R.id.numberText);
        numberRightText = (TextView) findViewById(R.id.numberRightText);

        //设置View的大小（正方形）
        WindowManager wm = this.getWindowManager();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) secort.getLayoutParams();
        // The side is one sixth of the display width and is used for both width and height, so the
        // sector is square. For example, a display 1080 px wide gives 180 x 180.
        params.width = wm.getDefaultDisplay().getWidth() / 6;
        params.height = wm.getDefaultDisplay().getWidth() / 6;
        secort.setLayoutParams(params);
        //判断SD卡是否存在，去设置扇形显示
        if (externalMemoryAvailable()) {
            // Both sums add internal and external StatFs figures. When storage is not mounted the
            // external getters return -1, which is why this sum is only taken inside the mounted
            // branch.
            long allRoom = getTotalInternalMemorySize() + getTotalExternalMemorySize();
            long useRoom = getAvailableInternalMemorySize() + getAvailableExternalMemorySize();

            // useRoom * 0.1 / allRoom * 1000.0 equals free/total*100, the percentage of free
            // space. For example, 16 GiB free of 64 GiB gives 0.25 * 100 = 25. Multiplying by 0.1
            // first moves the math into double, so the long ratio is not truncated to 0.
            double a = useRoom * 0.1 / allRoom * 1000.0;
            secort.setPercent((float) a);
        } else {
            // Without mounted external storage, only the data partition is measured.
            long allRoom = getTotalInternalMemorySize();
            long useRoom = getAvailableInternalMemorySize();

            double a = useRoom * 0.1 / allRoom * 1000.0;
            secort.setPercent((float) a);
        }

        //时间只需要得到年月日即可
        String timeStr = getOldDate(-3);
        //年月日
        year = Integer.parseInt(timeStr.substring(0, 4));
        // The offsets follow the yyyy-MM-dd layout: 0-4 year, 5-7 month, 8-10 day. recursionFile
        // reads these three ints for indexes 1 to 4, so they must be set before thread.start().
        month = Integer.parseInt(timeStr.substring(5, 7));
        day = Integer.parseInt(timeStr.substring(8, 10));

        // Runs the whole scan off the UI thread. The reference is kept so onActivityResult can
        // test isAlive.
        thread = new Thread() {//子线程
            @Override
            public void run() {
                super.run();
                // The FileClean lists are static and shared with the group screens. The scan holds
                // the class lock while clearing and refilling them, so any code that also locks
                // FileClean.class waits until the lists are complete. The UI update below is
                // posted after the lock is released.
                synchronized (FileClean.class) {
                //最近的文件
                recentPhotoFileInfos.clear();
                // Clearing first keeps a new scan from appending to entries left by an earlier
                // instance. The lists outlive this activity, while the size fields restart at 0.
                recentVideoFileInfos.clear();
                recentScreenFileInfos.clear();
                recentDownloadFileInfos.clear();
                //大文件
                bigFileInfos.clear();
                //QQ的文件
                qqLajiFileInfos.clear();
                qqVideoFileInfos.clear();
                qqImageFileInfos.clear();
                qqVoiceFileInfos.clear();
                qqDownloadFileInfos.clear();

                //微信的文件
                wxLajiFileInfos.clear();
                wxFriendFileInfos.clear();
                wxVideoFileInfos.clear();
                wxImageFileInfos.clear();
                wxVoiceFileInfos.clear();
                //APK文件
                apkFileInfos.clear();

                // Exact, case-sensitive match on Build.BRAND. This branch adds several hard-coded
                // directories under /storage/emulated/0 on top of the ones scanned on every
                // device.
                if (Build.BRAND.equals("vivo")) {
                    // The same camera folder is walked twice: once with index 1, keeping image
                    // extensions, and once with index 2, keeping video extensions. Each walk
                    // visits every file and adds it to totalFile.
                    File recentPhotoF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera");
                    //最近照片
                    recursionFile(recentPhotoF, 1);
                    //最近视频
                    recursionFile(recentPhotoF, 2);

                    // Extra camera folder checked on this brand only. Like the standard one, it is
                    // walked with both the image and the video index.
                    File recentVideoF = new File("/storage/emulated/0/相机");
                    recursionFile(recentVideoF, 1);
                    recursionFile(recentVideoF, 2);

                    //最近截屏
                    File recentScreenF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots");
                    recursionFile(recentScreenF, 3);

                    File recentPlusScreenF = new File("/storage/emulated/0/截屏");
                    recursionFile(recentPlusScreenF, 3);

                    // Screenshots are looked for under both Pictures and DCIM. Both walks append
                    // to the same recentScreenFileInfos list and the same recentSize total.
                    File recentDCIMF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Screenshots");
                    recursionFile(recentDCIMF, 3);


                    //最近下载
                    File recentDownloadF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // Index 4 applies no extension filter, so any file in the downloads tree
                    // modified on or after the cutoff date counts.
                    recursionFile(recentDownloadF, 4);

                    File recentPlusDownloadF = new File("/storage/emulated/0/下载");
                    recursionFile(recentPlusDownloadF, 4);

                } else {
                    File recentPhotoF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera");
                    //最近照片
                    recursionFile(recentPhotoF, 1);
                    //最近视频
                    recursionFile(recentPhotoF, 2);

                    //最近截屏
                    File recentScreenF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots");
                    recursionFile(recentScreenF, 3);

                    File recentDCIMF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Screenshots");
                    recursionFile(recentDCIMF, 3);


                    //最近下载
                    File recentDownloadF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    Log.v("=======downLoad=======", recentDownloadF.getPath());
                    recursionFile(recentDownloadF, 4);

                }
                //大文件
                File bigF = Environment.getExternalStorageDirectory();
                // Walks the whole external storage root with index 5. Only files over 10 MiB are
                // kept, yet every visited file still goes into totalFile.
                recursionFile(bigF, 5);

                //QQ的文件
                //不明确用户名（登陆用户名）
                File qqLajiF = new File("/storage/emulated/0/tencent/MobileQQ/portrait");
                // Index 6 keeps every file in each of these folders regardless of age or type. A
                // folder that does not exist gives a null listing and adds nothing.
                recursionFile(qqLajiF, 6);
                File qqLajiF2 = new File("/storage/emulated/0/tencent/wtlogin/com.tencent.mobileqq");
                recursionFile(qqLajiF2, 6);
                File qqLajiF3 = new File("/storage/emulated/0/tencent/MobileQQ/head/_hd");
                recursionFile(qqLajiF3, 6);
                File qqLajiF4 = new File("/storage/emulated/0/tencent/MobileQQ/newpoke");
                recursionFile(qqLajiF4, 6);
                File qqLajiF5 = new File("/storage/emulated/0/tencent/MobileQQ/emoji");
                recursionFile(qqLajiF5, 6);
                File qqLajiF6 = new File("/storage/emulated/0/tencent/MobileQQ/poke");
                recursionFile(qqLajiF6, 6);
                File qqLajiF7 = new File("/storage/emulated/0/tencent/MobileQQ/babyQIconRes");
                recursionFile(qqLajiF7, 6);
                //QQ视频
                File qqVideoF = new File("/storage/emulated/0/tencent/MobileQQ/shortvideo");
                recursionFile(qqVideoF, 7);
                //QQ图片
                File qqImageF = new File("/storage/emulated/0/tencent/MobileQQ/diskcache");
                recursionFile(qqImageF, 8);
                //QQ声音
                File qqVoiceF = new File("/storage/emulated/0/tencent/MobileQQ");
                // mobileQQFile returns the first non-hidden subdirectory whose name starts with a
                // digit, or an empty string. The equals check skips the index 9 scan when no such
                // directory was found.
                String qqVoiceStr = mobileQQFile(qqVoiceF);
                if (!qqVoiceStr.equals("")) {
                    File qqImage = new File(qqVoiceStr);
                    recursionFile(qqImage, 9);
                }

                //QQ文件下载
                File qqDownloadF = new File("/storage/emulated/0/tencent/QQfile_recv");
                // Everything under QQfile_recv is counted under index 10, whatever the file's age
                // or type.
                recursionFile(qqDownloadF, 10);


                //微信的文件
                File wxLajiFile = new File("/storage/emulated/0/tencent/MicroMsg/xlog");
                recursionFile(wxLajiFile, 11);
                File wxLajiFile2 = new File("/storage/emulated/0/tencent/MicroMsg/wxacache");
                recursionFile(wxLajiFile2, 11);
                File wxLajiFile3 = new File("/storage/emulated/0/tencent/MicroMsg/diskcache");
                recursionFile(wxLajiFile3, 11);
                //不明确目录读取文件的
                File wxLajiFile4 = new File("/storage/emulated/0/tencent/MicroMsg/");
                // wxUserPathFile picks the first non-hidden subdirectory with a 32-character name.
                // The four scans below append fixed subfolder names to that path.
                String wxFileStr = wxUserPathFile(wxLajiFile4);
                File wxFriendFile = new File(wxFileStr + "/sns");
                recursionFile(wxFriendFile, 12);
                File wxVideoFile = new File(wxFileStr + "/video");
                recursionFile(wxVideoFile, 13);
                File wxImageFile = new File(wxFileStr + "/image2");
                recursionFile(wxImageFile, 14);
                File wxVoiceFile = new File(wxFileStr + "/voice2");
                recursionFile(wxVoiceFile, 15);

                //APK文件
                File apkF = Environment.getExternalStorageDirectory();
                // A second full walk of the storage root, this time keeping only names ending in
                // .apk (case-sensitive).
                recursionFile(apkF, 16);
                }

                // Posted once all walks are done and the lock is released, because view updates
                // must happen on the UI thread.
                runOnUiThread(new Runnable() {//设置之
                    @Override
                    public void run() {
                        // Stops the loading indicator and hides the placeholder before the
                        // per-group totals appear.
                        upDataImage.smoothToHide();
                        totalView.setVisibility(View.GONE);
                        // Each group figure uses FormetFileSize, with the unit inline. The grand
                        // total below uses the split format, with the number and the unit in
                        // separate views.
                        recentText.setText(FormetFileSize(recentSize));
                        bigText.setText(FormetFileSize(bigFileSize));
                        qqText.setText(FormetFileSize(qqFileSize));
                        wxText.setText(FormetFileSize(wxFileSize));
                        apkText.setText(FormetFileSize(apkFileSize));
                        // FormetTopFileSize must run before the next line, because it sets
                        // numberRightStr as a side effect.
                        numberText.setText(FormetTopFileSize(recentSize + bigFileSize + qqFileSize + wxFileSize + apkFileSize));
                        numberRightText.setText(numberRightStr);
                    }
                });
            }
        };
        //开启线程
        thread.start();

        //换肤
        if (BatteryManagerColor.InterfaceColorTheme() == 0) {
            // InterfaceColorTheme() == 0 selects the first palette for backgrounds, icons and the
            // sector foreground. Any other value selects the second palette.
            zhaopbg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            toolbar.setBackgroundColor(getResources().getColor(R.color.nanshe));
            zujinwenbg.setImageResource(R.drawable.ic_zuijinwenjain_lan);
            yinyongbaotu.setImageResource(R.drawable.ic_yongyongbao_lan);
            qqbg.setImageResource(R.drawable.ic_qq_lan);
            weixinbg.setImageResource(R.drawable.ic_weixin_lan);
            dawenjianbg.setImageResource(R.drawable.ic_dawenjian_lan);
            secort.setFgColor(getResources().getColor(R.color.dandanlan));
        } else {
            zhaopbg.setBackgroundColor(getResources().getColor(R.color.dahong));
            toolbar.setBackgroundColor(getResources().getColor(R.color.dahong));
            zujinwenbg.setImageResource(R.drawable.ic_zuijinwenjian_hong);
            yinyongbaotu.setImageResource(R.drawable.ic_yingyongbao_hong);
            qqbg.setImageResource(R.drawable.ic_qq_hong);
            weixinbg.setImageResource(R.drawable.ic_weixin_hong);
            dawenjianbg.setImageResource(R.drawable.ic_dawenjian_hong);
            secort.setFgColor(getResources().getColor(R.color.feishe));
        }


    }

    //获取文件的大小，文件不存在时为0
    private long getFileSize(File f) throws Exception {
        // Returns the size in bytes via the stream's channel size, a long. A path that no longer
        // exists counts as 0. A failed open throws to the caller, which logs it and skips that
        // file's size.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            // The stream is opened before the try block. If the constructor throws, there is no
            // stream to close, and the exception goes straight to the caller.
            fis = new FileInputStream(f);
            try {
                size = fis.getChannel().size();
            } finally {
                fis.close();
            }
        }

        return size;
    }

    //文件大小转换
    private String FormetFileSize(long fileSize) {//返回的是文件大小的长度
        // "#.00" always prints two decimals and drops a leading zero below 1. For example, 1536
        // bytes is 1536/1024 = 1.5, shown as "1.50 KB". DecimalFormat rounds HALF_EVEN by default,
        // so 1048575 bytes stays in the KB band and prints "1024.00 KB".
        DecimalFormat df = new DecimalFormat("#.00");//保留两位小数
        String fileSizeString = "0B";
        // Zero skips formatting and keeps "0B". The byte band has no space before its unit while
        // the other bands do, so 500 becomes "500.00B".
        if (fileSize != 0) {
            if (fileSize < 1024) {
                fileSizeString = df.format((double) fileSize) + "B";
            } else if (fileSize < 1048576) {
                fileSizeString = df.format((double) fileSize / 1024) + " KB";
            } else if (fileSize < 1073741824) {
                fileSizeString = df.format((double) fileSize / 1048576) + " MB";
            } else {
                fileSizeString = df.format((double) fileSize / 1073741824) + " GB";
            }
        }
        return fileSizeString;
    }

    //顶部的文件大小转换
    private String FormetTopFileSize(long fileSize) {//返回的是文件大小的长度
        // Uses the same bands as FormetFileSize, but splits off the unit. The returned text is the
        // number plus a space, and numberRightStr gets the unit followed by the fixed suffix. For
        // example, 3221225472 bytes is 3221225472/1073741824 = 3, giving "3.00 " and the GB suffix
        // string.
        DecimalFormat df = new DecimalFormat("#.00");//保留两位小数
        String fileSizeString = "0B";
        // Reset on every call, so a zero total shows the bare suffix next to the "0B" returned
        // below.
        numberRightStr = "可清理";
        if (fileSize != 0) {
            if (fileSize < 1024) {
                fileSizeString = df.format((double) fileSize) + " ";
                numberRightStr = "B可清理";
            } else if (fileSize < 1048576) {
                fileSizeString = df.format((double) fileSize / 1024) + " ";
                numberRightStr = "KB可清理";
            } else if (fileSize < 1073741824) {
                fileSizeString = df.format((double) fileSize / 1048576) + " ";
                numberRightStr = "MB可清理";
            } else {
                fileSizeString = df.format((double) fileSize / 1073741824) + " ";
                numberRightStr = "GB可清理";
            }
        }
        return fileSizeString;
    }

    //透明状态栏
    public void setToobar() {
        // On API 21 and up, the translucent flag is added and then cleared, and the window is told
        // to draw its own bar background. setStatusBarColor then makes that background
        // transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //两个 flag 可以一起设置
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend under the status bar
            // without hiding the bar.
            window.getDecorView().setSystemUiVisibility(option);
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View childView = contentView.getChildAt(0);
            // Turning off fitsSystemWindows on the content's first child stops it from padding
            // itself below the bar. The toolbar margin set at the end supplies that offset
            // instead.
            if (childView != null) {
                ViewCompat.setFitsSystemWindows(childView, false);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            // API 19 and 20 have no setStatusBarColor, so only the translucent flag is used and
            // any earlier status-bar offsets in the layout are undone.
            Window window = getWindow();
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View childView = contentView.getChildAt(0);
            if (childView != null) {
                ViewCompat.setFitsSystemWindows(childView, false);
            }
            int statusBarHeight = getStatusBarHeight(this);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //移除高度等于状态栏的占位View
            if (childView != null && childView.getLayoutParams() != null
                    && childView.getLayoutParams().height == statusBarHeight) {
                // A first child exactly one status bar tall is treated as a placeholder and
                // removed, and the next child takes its place.
                contentView.removeView(childView);
                childView = contentView.getChildAt(0);
            }
            if (childView != null) {
                // Expects the content parent to give its children FrameLayout.LayoutParams. A top
                // margin at least one bar high is reduced by the bar height, so the offset is not
                // applied twice.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    childView.setLayoutParams(lp);
                }
            }
        }
        // Runs on every API level. The toolbar gets a top margin of one status bar height, which
        // requires its parent to supply LinearLayout.LayoutParams, or the cast fails.
        RelativeLayout fileToolBar = (RelativeLayout) findViewById(R.id.file_toolBar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fileToolBar.getLayoutParams();
        params.setMargins(0, getStatusBarHeight(this), 0, 0);
        fileToolBar.setLayoutParams(params);
    }


    //获取状态栏高度
    private int getStatusBarHeight(FileCleanActivity fileCleanActivity) {
        // Looks up the system dimen status_bar_height in the android package. getIdentifier
        // returns 0 when the resource is absent, and then the height stays 0 px.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    /**
     * 判断SD卡是否已挂载
     */
    public boolean externalMemoryAvailable() {
        // Only the MEDIA_MOUNTED state counts. MEDIA_MOUNTED_READ_ONLY and every other state
        // return false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    // 获取手机内部可用空间大小
    public long getAvailableInternalMemorySize() {
        // Measures the partition that holds the data directory. Available blocks times block size
        // gives bytes.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        // getBlockSize returns an int, but it is stored in a long, so the product below is
        // computed in long. For example, 4096-byte blocks times 16,000,000 blocks is
        // 65,536,000,000, beyond the int range.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    // 获取手机内部的总空间大小
    public long getTotalInternalMemorySize() {
        // Same as the available-size method, but uses getBlockCount, the partition's total number
        // of blocks.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    // 获取SD卡可用空间大小
    public long getAvailableExternalMemorySize() {
        // -1 marks unmounted storage. onCreate calls this only inside its mounted branch, where
        // the value is a real byte count.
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

    // 获取SD卡总空间大小
    public long getTotalExternalMemorySize() {
        // Returns the external total in bytes, or -1 when not mounted, the same rule as the
        // available-size getter above.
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

    //获取微信用户的文件路径
    public String wxUserPathFile(File f) {
        //跳过第一个字符是"."的目录,用户目录名为32位
        String fileName = "";

        // Returns the path of the first non-hidden child directory whose name is exactly 32
        // characters, in listFiles order, which the platform does not sort. A missing or
        // unreadable f gives a null listing and the empty string.
        String startStr = "";
        File[] filePath = f.listFiles();
        if (filePath != null) {
            for (File file : filePath) {
                if (file.isDirectory()) {
                    startStr = file.getName().substring(0, 1);
                    if (!startStr.equals(".")) {
                        if (file.getName().length() == 32)
                            return file.getPath();//返回用户路径
                    }
                }
            }
            return fileName;
        }
        return fileName;
    }

    //获取QQ用户的数字文件路径
    public String mobileQQFile(File f) {
        //跳过第一个字符是"."的目录,返回第一个以数字开头的目录
        String fileName = "";
        // Returns the first non-hidden child directory whose name begins with a digit, or the
        // empty string when there is none or f cannot be listed. Unlike the 32-character rule
        // above, name length is not checked.
        String startStr = "";
        File[] filePath = f.listFiles();
        if (filePath != null) {
            for (File file : filePath) {
                if (file.isDirectory()) {
                    startStr = file.getName().substring(0, 1);
                    if (!startStr.equals(".")) {
                        // The pattern is matched against the single leading character, so
                        // matches() succeeds only for one ASCII digit 0-9.
                        Pattern pattern = Pattern.compile("[0-9]");
                        if (pattern.matcher(startStr).matches()) {
                            Log.v("======fileName======", file.getPath());
                            return file.getPath();//返回用户路径
                        }
                    }

                }
            }
            return fileName;
        }
        return fileName;
    }

    //在递归查询文件中，有多个地方要查询文件，index:
    //最近图片：1
    //最近视频：2
    //最近截屏：3
    //最近下载：4
    //当前目录下的大文件：5
    //查询QQ垃圾文件：6
    //查询QQ视频：7
    //查询QQ图片：8
    //查询QQ声音：9
    //查询QQ文件下载：10
    //查询微信垃圾文件：11
    //查询微信朋友圈图片：12
    //查询微信视频：13
    //查询微信图片：14
    //查询微信声音：15
    //查询手机APK：16

    //递归查询文件，按index分类统计
    public void recursionFile(File f, int index) {
        // Depth-first walk. listFiles returns null for a missing path or a non-directory, which
        // ends that branch with nothing added.
        File[] filePath = f.listFiles();
        if (filePath != null) {
            for (File file : filePath) {
                if (file.isDirectory()) {
                    // Hidden directories (leading dot) are skipped along with their whole subtree.
                    // Hidden files inside visited directories are still examined.
                    String startStr = file.getName().substring(0, 1);
                    if (!startStr.equals(".")) {
                        //递归
                        recursionFile(file, index);
                    }
                } else {
                    //加入到totalFile中，即总列表数中
                    totalFile.add(file.getAbsolutePath());
                    // Indexes 1 to 4 keep a file only if its last-modified date is on or after the
                    // cutoff held in year, month and day. Indexes 6 to 15 keep every file. Index 5
                    // filters by size and index 16 by extension.
                    if (index == 1) {
                        // Extension checks use endsWith on the raw name, so they are
                        // case-sensitive: a name ending in .JPG does not match.
                        if (file.getName().endsWith(".jpg") ||
                                file.getName().endsWith(".jpeg") ||
                                file.getName().endsWith(".png") ||
                                file.getName().endsWith(".gif") ||
                                file.getName().endsWith(".bmp")) {
                            //获取其日期状态,调用了新的方法
                            String fileStr = ms2DateOnlyDay(file.lastModified());
                            //将时间转换成int
                            int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                            int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                            int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                            // Comparing year, then month, then day orders the yyyy-MM-dd parts. A
                            // later year or a later month passes outright. Within the cutoff's own
                            // year and month, a file whose day equals the cutoff day passes (>=),
                            // while one a day earlier fails.
                            if (yearLast > year) {
                                Log.v("=====图片路径:", file.getPath());
                                // file.length() is read once and used for both the running total
                                // and the stored entry, so the two agree for this scan.
                                long fileSize = file.length();
                                recentSize += fileSize;
                                // Entries are created with false as the third argument. The click
                                // handlers later clear isSelect with setSelect(false) before
                                // opening a group screen.
                                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                recentPhotoFileInfos.add(recentFileInfo);
                            } else if (yearLast == year) {
                                if (monthLast > month) {
                                    Log.v("=====图片路径:", file.getPath());
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    recentPhotoFileInfos.add(recentFileInfo);
                                } else if (monthLast == month) {
                                    if (dayLast >= day) {
                                        Log.v("=====图片路径:", file.getPath());
                                        long fileSize = file.length();
                                        recentSize += fileSize;
                                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                        recentPhotoFileInfos.add(recentFileInfo);
                                    }
                                }
                            }
                        }
                    } else if (index == 2) {
                        // Matching is suffix-based and case-sensitive. .3gpp2 needs its own check
                        // because endsWith(".3gpp") is false for a name ending in .3gpp2.
                        if (file.getName().endsWith(".mp4") ||
                                file.getName().endsWith(".3gp") ||
                                file.getName().endsWith(".wmv") ||
                                file.getName().endsWith(".ts") ||
                                file.getName().endsWith(".mov") ||
                                file.getName().endsWith(".m4v") ||
                                file.getName().endsWith(".m3u8") ||
                                file.getName().endsWith(".3gpp") ||
                                file.getName().endsWith(".3gpp2") ||
                                file.getName().endsWith(".mkv") ||
                                file.getName().endsWith(".flv") ||
                                file.getName().endsWith(".divx") ||
                                file.getName().endsWith(".f4v") ||
                                file.getName().endsWith(".rm") ||
                                file.getName().endsWith(".asf") ||
                                file.getName().endsWith(".ram") ||
                                file.getName().endsWith(".v8") ||
                                file.getName().endsWith(".swf") ||
                                file.getName().endsWith(".m2v") ||
                                file.getName().endsWith(".asx") ||
                                file.getName().endsWith(".ra") ||
                                file.getName().endsWith(".ndivx") ||
                                file.getName().endsWith(".xvid")) {
                            //获取其日期状态,调用了新的方法
                            String fileStr = ms2DateOnlyDay(file.lastModified());
                            //将时间转换成int
                            int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                            int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                            int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                            // Same cutoff test as index 1, but matches go to recentVideoFileInfos.
                            // They still add to the shared recentSize total.
                            if (yearLast > year) {
                                long fileSize = file.length();
                                recentSize += fileSize;
                                Log.v("=====文件大小", fileSize + "");
                                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                recentVideoFileInfos.add(recentFileInfo);
                            } else if (yearLast == year) {
                                if (monthLast > month) {
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    Log.v("=====文件大小", fileSize + "");
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    recentVideoFileInfos.add(recentFileInfo);
                                } else if (monthLast == month) {
                                    if (dayLast >= day) {
                                        long fileSize = file.length();
                                        recentSize += fileSize;
                                        Log.v("=====文件大小", fileSize + "");
                                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                        recentVideoFileInfos.add(recentFileInfo);
                                    }
                                }
                            }
                        }
                    } else if (index == 3) {
                        // Screenshots are kept only as .jpg or .png. Other image types in these
                        // folders are walked but not counted.
                        if (file.getName().endsWith(".jpg") ||
                                file.getName().endsWith(".png")) {
                            //获取其日期状态,调用了新的方法
                            String fileStr = ms2DateOnlyDay(file.lastModified());
                            //将时间转换成int
                            int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                            int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                            int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                            if (yearLast > year) {
                                long fileSize = file.length();
                                recentSize += fileSize;
                                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                recentScreenFileInfos.add(recentFileInfo);
                            } else if (yearLast == year) {
                                if (monthLast > month) {
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    recentScreenFileInfos.add(recentFileInfo);
                                } else if (monthLast == month) {
                                    if (dayLast >= day) {
                                        long fileSize = file.length();
                                        recentSize += fileSize;
                                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                        recentScreenFileInfos.add(recentFileInfo);
                                    }
                                }
                            }
                        }
                    } else if (index == 4) {

                        //获取其日期状态,调用了新的方法
                        String fileStr = ms2DateOnlyDay(file.lastModified());
                        //将时间转换成int
                        int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                        int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                        int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                        // Unlike indexes 1 to 3 there is no extension check, so every file in the
                        // downloads tree is dated and may be kept.
                        if (yearLast > year) {
                            long fileSize = file.length();
                            recentSize += fileSize;
                            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                            recentDownloadFileInfos.add(recentFileInfo);
                        } else if (yearLast == year) {
                            if (monthLast > month) {
                                long fileSize = file.length();
                                recentSize += fileSize;
                                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                recentDownloadFileInfos.add(recentFileInfo);
                            } else if (monthLast == month) {
                                if (dayLast >= day) {
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    recentDownloadFileInfos.add(recentFileInfo);
                                }
                            }
                        }

                    } else if (index == 5) {
                        long fileSize = file.length();
                        // 10 * 1024 * 1024 = 10,485,760 bytes, which fits in int arithmetic. Only
                        // files strictly larger are kept, so a file of exactly that size is left
                        // out.
                        long arriveFileSize = 10 * 1024 * 1024;
                        if (fileSize > arriveFileSize) {
                            bigFileSize += fileSize;
                            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                            bigFileInfos.add(recentFileInfo);
                        }
                    } else if (index == 6) {
                        // Indexes 6 to 10 all add to qqFileSize but go into separate lists, which
                        // onActivityResult later sums list by list.
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        qqLajiFileInfos.add(recentFileInfo);
                    } else if (index == 7) {
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        qqVideoFileInfos.add(recentFileInfo);
                    } else if (index == 8) {
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        qqImageFileInfos.add(recentFileInfo);
                    } else if (index == 9) {
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        qqVoiceFileInfos.add(recentFileInfo);
                    } else if (index == 10) {
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        qqDownloadFileInfos.add(recentFileInfo);
                    }else if (index == 11){
                        // Indexes 11 to 15 mirror the qq branches, adding to wxFileSize and to
                        // their five wx lists.
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        wxLajiFileInfos.add(recentFileInfo);
                    }else if (index == 12){
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        wxFriendFileInfos.add(recentFileInfo);
                    }else if (index == 13){
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        wxVideoFileInfos.add(recentFileInfo);
                    }else if (index == 14){
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        wxImageFileInfos.add(recentFileInfo);
                    }else if (index == 15){
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        wxVoiceFileInfos.add(recentFileInfo);
                    }else if (index == 16){
                        // Only the suffix decides. Size and date are ignored for apk files.
                        if (file.getName().endsWith(".apk")){
                            long fileSize = file.length();
                            apkFileSize += fileSize;
                            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                            apkFileInfos.add(recentFileInfo);
                        }
                    }
                }
            }

        }
    }


    //日期状态,获取其日期状态，日期，不需要时间数据
    public String ms2DateOnlyDay(long _ms) {
        // Formats in the default time zone, the same one getOldDate uses, so file dates and the
        // cutoff fall on the same calendar. The yyyy-MM-dd shape matches the substring offsets
        // used by the callers.
        Date date = new Date(_ms);
        //DateFormat 的类包含一些类和接口，它们提供针对格式化和解析日期或时间的功能
        //SimpleDateFormat是一个以与语言环境有关的方式来格式化和解析日期的具体类
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }


    //计算相隔distance天的日期
    public String getOldDate(int distance) {

        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");

        Date beginDate = new Date();

        Calendar date = Calendar.getInstance();

        date.setTime(beginDate);

        // Adding a negative distance to DATE relies on Calendar's default leniency: a result
        // before day 1 rolls back into the previous month or year. With -3, the string is the date
        // three days before today.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distance);

        Date endDate = null;

        try {

            // Formatting and then parsing drops the time of day. The string returned below is the
            // same yyyy-MM-dd text either way.
            endDate = dft.parse(dft.format(date.getTime()));

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return dft.format(endDate);

    }

    //最近文件的点击
    public void recentClick(View view) {
        //进入，查询是否有已经选过的文件，如果有就置为未选择
        for (int i = 0; i < recentPhotoFileInfos.size(); i++) {
            // All four recent lists are cleared of selections so the screen opens with nothing
            // ticked. The lists are shared statics, so selections would otherwise remain from an
            // earlier visit.
            RecentFileInfo recentFileInfo = recentPhotoFileInfos.get(i);
            boolean select = recentFileInfo.isSelect();
            if (select) {
                recentFileInfo.setSelect(false);
            }
        }
        for (int i = 0; i < recentVideoFileInfos.size(); i++) {
            RecentFileInfo recentFileInfo = recentVideoFileInfos.get(i);
            boolean select = recentFileInfo.isSelect();
            if (select) {
                recentFileInfo.setSelect(false);
            }
        }
        for (int i = 0; i < recentDownloadFileInfos.size(); i++) {
            RecentFileInfo recentFileInfo = recentDownloadFileInfos.get(i);
            boolean select = recentFileInfo.isSelect();
            if (select) {
                recentFileInfo.setSelect(false);
            }
        }
        for (int i = 0; i < recentScreenFileInfos.size(); i++) {
            RecentFileInfo recentFileInfo = recentScreenFileInfos.get(i);
            boolean select = recentFileInfo.isSelect();
            if (select) {
                recentFileInfo.setSelect(false);
            }
        }
        Intent intent = new Intent(this, RecentFileActivity.class);
        // The request code tells onActivityResult which group to re-sum. RECENT_FILE also needs
        // RESULT_OK before the recount happens.
        startActivityForResult(intent, FileClean.RECENT_FILE);
        // The slide-in animation is applied right after starting the screen, as in every group
        // handler.
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);

    }

    //大文件的点击
    public void bigClick(View view) {
        // Only bigFileInfos is reset before the big-file screen opens.
        for (int i = 0; i < bigFileInfos.size(); i++) {
            RecentFileInfo recentFileInfo = bigFileInfos.get(i);
            boolean select = recentFileInfo.isSelect();
            if (select) {
                recentFileInfo.setSelect(false);
            }
        }
        Intent intent = new Intent(this, BigFileActivity.class);
        startActivityForResult(intent, FileClean.BIG_FILE);
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
    }

    public void qqClick(View view) {
        // Unlike the recent, big and apk handlers, the qq and wx handlers do not reset selections
        // before the screen opens.
        Intent intent = new Intent(this, QQCleanActivity.class);
        startActivityForResult(intent, FileClean.QQ_FILE);
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
    }

    public void wxClick(View view) {
        Intent intent = new Intent(this, WXCleanActivity.class);
        startActivityForResult(intent, FileClean.WX_FILE);
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);

    }

    //APK文件的点击
    public void apkClick(View view) {
        // Clears any leftover selection in apkFileInfos before the apk screen opens.
        for (int i = 0; i < apkFileInfos.size(); i++) {
            RecentFileInfo recentFileInfo = apkFileInfos.get(i);
            boolean select = recentFileInfo.isSelect();
            if (select) {
                recentFileInfo.setSelect(false);
            }
        }
        Intent intent = new Intent(this, ApkCleanActivity.class);
        startActivityForResult(intent, FileClean.APK_FILE);
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
    }


    /**
     * Empty handler: a view wired to it takes the click and does nothing.
     */
    public void noClick(View view) {
    }

    public void backClick(View v) {
        // Calls the overridden finish below, so the exit animation applies.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // No animation for the screen underneath, while this one slides out with move_out_left.
        overridePendingTransition(0, R.anim.move_out_left);
    }

    /**
     * Recent files are recounted from disk only when the child returns RESULT_OK. Files deleted
     * there count as 0. The other groups are
     * re-summed from the fileSize stored in each list entry, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫描未结束时，等扫描结束后再重新计算
        if (thread.isAlive()) {
            // While the scan runs, the lists and totals are still being filled. The call is passed
            // to afterScan inside a Runnable that re-enters this method. That re-entry checks
            // isAlive again, so the body below runs only after the thread has ended.
            afterScan(thread, new Runnable() {
                @Override
                public void run() {
                    onActivityResult(requestCode, resultCode, data);
                }
            });
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        //返回后重新计算各项大小，刷新界面
        if (requestCode == FileClean.RECENT_FILE && resultCode == RESULT_OK) {
            //重新计算最近文件的大小
            recentSize = 0;
            // Each recent entry is re-read from disk, and getFileSize returns 0 for a path that no
            // longer exists. For example, three 2 MB entries, one of them deleted in the recent
            // screen, sum to 4 MB.
            for (int i = 0; i < recentPhotoFileInfos.size(); i++) {
                File file = new File(recentPhotoFileInfos.get(i).getFilePath());
                try {
                    long recentFileSize = getFileSize(file);
                    recentSize += recentFileSize;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < recentVideoFileInfos.size(); i++) {
                File file = new File(recentVideoFileInfos.get(i).getFilePath());
                try {
                    long recentFileSize = getFileSize(file);
                    recentSize += recentFileSize;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < recentScreenFileInfos.size(); i++) {
                File file = new File(recentScreenFileInfos.get(i).getFilePath());
                try {
                    long recentFileSize = getFileSize(file);
                    recentSize += recentFileSize;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < recentDownloadFileInfos.size(); i++) {
                File file = new File(recentDownloadFileInfos.get(i).getFilePath());
                try {
                    long recentFileSize = getFileSize(file);
                    recentSize += recentFileSize;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recentText.setText(FormetFileSize(recentSize));
        }

        //大文件
        if (requestCode == FileClean.BIG_FILE) {
            Log.v("===============", "大文件返回");
            bigFileSize = 0;
            // The new big-file total depends only on which entries remain in bigFileInfos. For
            // example, two 12 MB entries left give 24 MB.
            for (int i = 0; i < bigFileInfos.size(); i++) {

                long fileSize = bigFileInfos.get(i).fileSize;
                bigFileSize += fileSize;
            }
            bigText.setText(FormetFileSize(bigFileSize));
        }
        //QQ文件
        if (requestCode == FileClean.QQ_FILE) {
            qqFileSize = 0;
            // qqFileSize is rebuilt from all five qq lists, the same five that the scan filled
            // through indexes 6 to 10.
            for (int i = 0; i < qqLajiFileInfos.size(); i++) {
                long fileSize = qqLajiFileInfos.get(i).fileSize;
                qqFileSize += fileSize;
            }
            for (int i = 0; i < qqVideoFileInfos.size(); i++) {
                long fileSize = qqVideoFileInfos.get(i).fileSize;
                qqFileSize += fileSize;
            }
            for (int i = 0; i < qqImageFileInfos.size(); i++) {
                long fileSize = qqImageFileInfos.get(i).fileSize;
                qqFileSize += fileSize;
            }
            for (int i = 0; i < qqVoiceFileInfos.size(); i++) {
                long fileSize = qqVoiceFileInfos.get(i).fileSize;
                qqFileSize += fileSize;
            }
            for (int i = 0; i < qqDownloadFileInfos.size(); i++) {
                long fileSize = qqDownloadFileInfos.get(i).fileSize;
                qqFileSize += fileSize;
            }
            qqText.setText(FormetFileSize(qqFileSize));

        }

        //微信文件
        if (requestCode == FileClean.WX_FILE) {
            wxFileSize = 0;
            // The five wx lists are summed in a different order from the scan, which does not
            // change the total.
            for (int i = 0; i < wxLajiFileInfos.size(); i++) {
                long fileSize = wxLajiFileInfos.get(i).fileSize;
                wxFileSize += fileSize;
            }
            for (int i = 0; i < wxVideoFileInfos.size(); i++) {
                long fileSize = wxVideoFileInfos.get(i).fileSize;
                wxFileSize += fileSize;
            }
            for (int i = 0; i < wxImageFileInfos.size(); i++) {
                long fileSize = wxImageFileInfos.get(i).fileSize;
                wxFileSize += fileSize;
            }
            for (int i = 0; i < wxVoiceFileInfos.size(); i++) {
                long fileSize = wxVoiceFileInfos.get(i).fileSize;
                wxFileSize += fileSize;
            }
            for (int i = 0; i < wxFriendFileInfos.size(); i++) {
                long fileSize = wxFriendFileInfos.get(i).fileSize;
                wxFileSize += fileSize;
            }
            wxText.setText(FormetFileSize(wxFileSize));
        }

        //APK文件
        if (requestCode == FileClean.APK_FILE) {
            apkFileSize = 0;
            // The apk total is rebuilt from apkFileInfos alone.
            for (int i = 0; i < apkFileInfos.size(); i++) {
                long fileSize = apkFileInfos.get(i).fileSize;
                apkFileSize += fileSize;
            }
            apkText.setText(FormetFileSize(apkFileSize));
        }
        // The grand total is refreshed after every return, whichever branch ran. numberRightStr is
        // read only after FormetTopFileSize has set it.
        numberText.setText(FormetTopFileSize(recentSize + bigFileSize + qqFileSize + wxFileSize + apkFileSize));
        numberRightText.setText(numberRightStr);
    }

}
