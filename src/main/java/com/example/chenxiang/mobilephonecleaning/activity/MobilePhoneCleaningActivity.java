/*
 * Runs the phone-cleaning screen. On creation it kills background processes and records how much
 * available memory that freed, then starts a 3-second counter whose ticks and final result reach
 * the text view through a Handler. It also starts a thread that walks external storage and fills
 * the static FileClean lists by category. initView must run before that thread starts, because it
 * sets the three-days-ago cutoff the scan compares against. Tapping the stop button plays a rocket
 * animation whose chained delayed messages end by showing the finished prompt and setting a static
 * completion flag; the other buttons open sub-cleaning screens.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.OptimizeNow;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.example.chenxiang.mobilephonecleaning.skinchange.MobilePhoneCleaningColor;
import com.example.chenxiang.mobilephonecleaning.view.MovingDotView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 手机清理界面
 */

public class MobilePhoneCleaningActivity extends ComeActivity implements View.OnClickListener {
    /**
     * Created and started in initView and cancelled in onDestroy; its ticks drive the on-screen
     * counter until isCleanUp flips.
     */
    private MyCountDownTimer timer;
    private LinearLayout qinlibg;
    private MovingDotView main_movingView;
    private ImageView wenjianbg, xiangbg, shibg, QQqin, qiangqin, weiqin, bg_huo, huo_jian, qin;
    private RelativeLayout saomiao_faxian, huo_rongqi;
    private TextView leicun, tingzhi, saomiao, xiangceqin, wenjianqin, qinaglishendian;
    private ImageButton blac_batt;
    private LinearLayout qinwan_tishi; //清完提示
    private boolean isThread = true;
    /**
     * Static, so it outlives this instance: mHandler sets it when the rocket sequence ends, and
     * onCreate reads it so a later instance opens straight in the finished state.
     */
    public static boolean isCeanCompleted = false;
    /**
     * Scan thread; onDestroy interrupts it, and recursionFile checks that flag before listing each
     * directory.
     */
    private Thread thread;
    /**
     * Holds every regular file path reached by any scan, whatever its category. The root of
     * external storage is walked twice (categories 5 and 16), so paths repeat in this list.
     */
    private ArrayList<String> totalFile = new ArrayList<String>();
    /**
     * Byte totals summed by the scan thread. Recent media and downloads share recentSize,
     * categories 6 to 10 share qqFileSize, and 11 to 15 share wxFileSize.
     */
    private long recentSize = 0, bigFileSize = 0, qqFileSize = 0, wxFileSize = 0, apkFileSize = 0;
    /**
     * Cutoff day, three days before today, parsed in initView from getOldDate(-3); recursionFile
     * keeps a recent file only if its modification day is on or after it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Flipped once, by onFinish; after that onTick sends nothing and handler switches to the
     * finished display.
     */
    private boolean isCleanUp = false;
    /**
     * checkMemory is the available memory before cacheCleaning, qinliMemory the increase it
     * measured (never below zero), and totalMemory the device total cached on the first
     * getAvailMemory call.
     */
    private long checkMemory = 0, qinliMemory = 0, totalMemory = 0;
    private int b;
    /**
     * Assigned in onCreate before getAvailMemory or cacheCleaning run, since both dereference it.
     */
    private ActivityManager mActivityManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_phone_clean);
        // initView comes first: it binds the views used below, sets the date cutoff that the scan
        // thread reads, and starts the timer. Timer callbacks are posted to the main looper, so
        // none runs before onCreate returns, by which time qinliMemory is already set.
        initView();
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Taken before cacheCleaning kills anything; cacheCleaning subtracts it from a later
        // reading, so with a zero baseline the whole available memory would count as freed.
        checkMemory = getAvailMemory();
        cacheCleaning();
        // The anonymous thread only fills the static FileClean lists and this instance's totals;
        // what each numeric category means is decided inside recursionFile.
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Every clear and scan runs while the FileClean class lock is held, so other code
                // that synchronizes on FileClean.class waits for the whole scan instead of reading
                // half-filled lists. The lists are cleared first so a new instance does not append
                // to an earlier scan's results.
                synchronized (FileClean.class) {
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
                // When Build.BRAND equals that literal, extra fixed folders are scanned besides
                // the standard DCIM, Pictures and Downloads ones; everything after this if/else is
                // shared by both branches.
                if(Build.BRAND.equals("vivo")){
                    File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera");
                    // The camera folder is walked twice, once per category: pass 1 keeps images
                    // and pass 2 keeps videos, each filtered by extension in its own pass.
                    recursionFile(photoFile, 1);
                    recursionFile(photoFile, 2);

                    File videoFile = new File("/storage/emulated/0/相机");
                    recursionFile(videoFile, 1);
                    recursionFile(videoFile, 2);

                    File screenFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots");
                    // Category 3 keeps only recent .jpg and .png files, so several screenshot
                    // folders can feed the same list.
                    recursionFile(screenFile, 3);

                    File jiepingFile = new File("/storage/emulated/0/截屏");
                    recursionFile(jiepingFile, 3);

                    File screenDcimFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Screenshots");
                    recursionFile(screenDcimFile, 3);

                    File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // Category 4 has no extension filter: any recent file under the downloads
                    // folder is kept.
                    recursionFile(downloadFile, 4);

                    File xiazaiFile = new File("/storage/emulated/0/下载");
                    recursionFile(xiazaiFile, 4);
                }else{
                    File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera");
                    recursionFile(photoFile, 1);
                    recursionFile(photoFile, 2);

                    File screenFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots");
                    recursionFile(screenFile, 3);

                    File screenDcimFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Screenshots");
                    recursionFile(screenDcimFile, 3);

                    File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    Log.v("=======downLoad=======", downloadFile.getPath());
                    recursionFile(downloadFile, 4);
                }
                // Walks the whole external storage root; category 5 keeps only files larger than
                // 10 MiB, whatever their age.
                File bigFile = Environment.getExternalStorageDirectory();  //大文件默认大于10MB,找到手机根目录
                recursionFile(bigFile, 5);

                File qqLajiPorFile = new File("/storage/emulated/0/tencent/MobileQQ/portrait");
                // Category 6 takes every file under these fixed folders into qqLajiFileInfos, with
                // no type or date filter.
                recursionFile(qqLajiPorFile, 6);
                File qqLajiLoginFile = new File("/storage/emulated/0/tencent/wtlogin/com.tencent.mobileqq");
                recursionFile(qqLajiLoginFile, 6);
                File qqLajiHdFile = new File("/storage/emulated/0/tencent/MobileQQ/head/_hd");
                recursionFile(qqLajiHdFile, 6);
                File qqLajiNewpokeFile = new File("/storage/emulated/0/tencent/MobileQQ/newpoke");
                recursionFile(qqLajiNewpokeFile, 6);
                File qqLajiEmojiFile = new File("/storage/emulated/0/tencent/MobileQQ/emoji");
                recursionFile(qqLajiEmojiFile, 6);
                File qqLajiPokeFile = new File("/storage/emulated/0/tencent/MobileQQ/poke");
                recursionFile(qqLajiPokeFile, 6);
                File qqLajiResFile = new File("/storage/emulated/0/tencent/MobileQQ/babyQIconRes");
                recursionFile(qqLajiResFile, 6);

                File qqVideoFile = new File("/storage/emulated/0/tencent/MobileQQ/shortvideo");
                recursionFile(qqVideoFile, 7);
                File qqImageFile = new File("/storage/emulated/0/tencent/MobileQQ/diskcache");
                recursionFile(qqImageFile, 8);

                File qqVoiceFile = new File("/storage/emulated/0/tencent/MobileQQ");
                String voicePath = mobileQQFile(qqVoiceFile);   //由于mobileQQ下的文件夹以很多中文、符号、数字开头。路径出现问题
                // Category 9 is scanned only when mobileQQFile found a matching directory; an
                // empty result skips it entirely.
                if (!voicePath.equals("")) {
                    recursionFile(new File(voicePath), 9);
                }
                File qqDownloadFile = new File("/storage/emulated/0/tencent/QQfile_recv");
                recursionFile(qqDownloadFile, 10);

                File wxLajiLogFile = new File("/storage/emulated/0/tencent/MicroMsg/xlog");
                // Category 11 collects every file under the three cache folders into one list.
                recursionFile(wxLajiLogFile, 11);
                File wxLajiCacheFile = new File("/storage/emulated/0/tencent/MicroMsg/wxacache");
                recursionFile(wxLajiCacheFile, 11);
                File wxLajiDisFile = new File("/storage/emulated/0/tencent/MicroMsg/diskcache");
                recursionFile(wxLajiDisFile, 11);

                File microMsgFile = new File("/storage/emulated/0/tencent/MicroMsg/");
                String wxUserPath = wxUserPathFile(microMsgFile);  //微信文件夹下有不同hash值命名的文件夹  所以单独处理
                // The four per-user folders below are all built from this one path, so they come
                // from the same 32-character directory.
                File wxFriendFile = new File(wxUserPath + "/sns");
                recursionFile(wxFriendFile, 12);
                File wxVideoFile = new File(wxUserPath + "/video");
                recursionFile(wxVideoFile, 13);
                File wxImageFile = new File(wxUserPath + "/image2");
                recursionFile(wxImageFile, 14);
                File wxVoiceFile = new File(wxUserPath + "/voice2");
                recursionFile(wxVoiceFile, 15);
                //apk只能找到sd卡内的
                File apkFile = Environment.getExternalStorageDirectory();
                // Second full walk of the storage root; category 16 keeps only names ending in
                // .apk.
                recursionFile(apkFile, 16);
                }
                MobilePhoneCleaningActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        // Clearing and filling both happen inside run, so neither blocks the UI thread.
        thread.start();
        //重进入
        if (isCeanCompleted) {
            // Because isCeanCompleted is static, a fresh instance opened after a finished sequence
            // hides the scan and rocket views and shows the finished prompt at once; the timer and
            // the scan started above still run.
            main_movingView.setVisibility(View.GONE);
            saomiao_faxian.setVisibility(View.GONE);
            mSmokeTopImageView.setVisibility(View.GONE);
            mSmokeBottomImageView.setVisibility(View.GONE);
            huo_jian.setVisibility(View.GONE);
            qinwan_tishi.setVisibility(View.VISIBLE);
        }
        Drawable up = ContextCompat.getDrawable(this, R.drawable.ic_qingli_wenjian);
        // Wrapping lets DrawableCompat.setTint apply the theme color below on every API level.
        Drawable drawableUp = DrawableCompat.wrap(up);
        Drawable up1 = ContextCompat.getDrawable(this, R.drawable.ic_qingli_xiangce);
        Drawable drawableUp1 = DrawableCompat.wrap(up1);
        Drawable up2 = ContextCompat.getDrawable(this, R.drawable.ic_qingli_shipin);
        Drawable drawableUp2 = DrawableCompat.wrap(up2);
        // Theme 0 uses nanshe for backgrounds, icon tints and button text. Any other value uses
        // feishe for tints and text and dahong for the backgrounds.
        if (MobilePhoneCleaningColor.InterfaceColorTheme() == 0) {
            DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this, R.color.nanshe));
            DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this, R.color.nanshe));
            DrawableCompat.setTint(drawableUp2, ContextCompat.getColor(this, R.color.nanshe));
            wenjianbg.setImageDrawable(drawableUp);
            xiangbg.setImageDrawable(drawableUp1);
            shibg.setImageDrawable(drawableUp2);
            qinlibg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            main_movingView.setBackgroundColor(getResources().getColor(R.color.nanshe));
            wenjianqin.setBackground(getResources().getDrawable(R.drawable.shape_rounded_nanse));
            wenjianqin.setTextColor(getResources().getColor(R.color.nanshe));
            xiangceqin.setBackground(getResources().getDrawable(R.drawable.shape_rounded_nanse));
            xiangceqin.setTextColor(getResources().getColor(R.color.nanshe));
            qinaglishendian.setBackground(getResources().getDrawable(R.drawable.shape_rounded_nanse));
            qinaglishendian.setTextColor(getResources().getColor(R.color.nanshe));
        } else {
            DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this, R.color.feishe));
            DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this, R.color.feishe));
            DrawableCompat.setTint(drawableUp2, ContextCompat.getColor(this, R.color.feishe));
            wenjianbg.setImageDrawable(drawableUp);
            xiangbg.setImageDrawable(drawableUp1);
            shibg.setImageDrawable(drawableUp2);
            qinlibg.setBackgroundColor(getResources().getColor(R.color.dahong));
            main_movingView.setBackgroundColor(getResources().getColor(R.color.dahong));
            wenjianqin.setBackground(getResources().getDrawable(R.drawable.red_shape_rounded_nanse));
            wenjianqin.setTextColor(getResources().getColor(R.color.feishe));
            xiangceqin.setBackground(getResources().getDrawable(R.drawable.red_shape_rounded_nanse));
            xiangceqin.setTextColor(getResources().getColor(R.color.feishe));
            qinaglishendian.setBackground(getResources().getDrawable(R.drawable.red_shape_rounded_nanse));
            qinaglishendian.setTextColor(getResources().getColor(R.color.feishe));
        }
    }

    /**
     * Created on the thread that builds the activity, the main thread, so the values it receives
     * can be written straight into views.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Carries either a tick count from onTick or the formatted freed memory from
                // onFinish.
                String d = msg.getData().getString("getMemory");
                // This is decided when the message is handled, not when it was sent. Once
                // isCleanUp is true, the message (the freed memory from onFinish) also switches
                // the screen to its finished state.
                if (!isCleanUp) {
                    leicun.setText(d);
                } else {
                    leicun.setText(d);
                    main_movingView.setVisibility(View.GONE);
                    tingzhi.setText("加速清理");
                }
            }
        }
    };

    /**
     * Returns the first non-hidden subdirectory whose name is exactly 32 characters, or an empty
     * string when dir cannot be listed or none qualifies. listFiles has no fixed order, so with
     * several such folders the one chosen depends on the listing.
     */
    public String wxUserPathFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return "";
        } else {
            for (File file : files) {
                if (file.isDirectory()) {
                    // The first character is taken so that hidden folders, whose names start with
                    // a dot, can be passed over.
                    String sp = file.getName().substring(0, 1);
                    if (!sp.equals(".") && file.getName().length() == 32) {  //微信hash值文件名32位的
                        return file.getPath();
                    }
                }
            }
            return "";
        }
    }

    /**
     * Returns the first non-hidden subdirectory whose name begins with a digit 0 to 9, or an empty
     * string when dir cannot be listed or nothing qualifies. A folder starting with 1 is returned;
     * one starting with a letter or a dot is passed over.
     */
    public String mobileQQFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return "";
        } else {
            for (File file : files) {
                if (file.isDirectory()) {
                    String startStr = file.getName().substring(0, 1);
                    if (!startStr.equals(".")) {
                        // The class matches exactly one character, and matches() needs the whole
                        // one-character string to fit, so only a leading ASCII digit counts.
                        Pattern pattern = Pattern.compile("[0-9]");
                        if (pattern.matcher(startStr).matches()) {
                            Log.v("======fileName======", file.getPath());
                            return file.getPath();
                        }
                    }
                }
            }
            return "";
        }
    }

    //    毫秒数转为日期格式  yyyy-MM-dd格式
    public String ms2DateOnlyDay(long _ms) {
        // Formats in the default time zone as yyyy-MM-dd; recursionFile reads year, month and day
        // from the fixed positions 0-4, 5-7 and 8-10 of this text.
        Date date = new Date(_ms);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    //    当前日期的前几天
    public String getOldDate(int distanceDay) {
        // Moves today's day-of-month by distanceDay and returns the result as yyyy-MM-dd; the
        // format-parse-format round trip yields the same text as a single format.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar is lenient by default, so a day below 1 rolls back into the previous month. Day
        // 2 with distanceDay -3 sets the field to -1, which becomes the second-to-last day of the
        // prior month.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String s = dft.format(endDate);
        return s;
    }

    /**
     * Depth-first walk that sorts each regular file into one category list chosen by index and
     * adds its size to the matching running total. Categories 1 to 4 keep only files modified on
     * or after the cutoff; 5 keeps files over 10 MiB; 6 to 15 keep every file; 16 keeps .apk
     * files. Any other index only records the path in totalFile.
     */
    public void recursionFile(File dir, int index) {
        File[] files = dir.listFiles();
        // A null listing (missing folder, not a directory, or no access) or an interrupted thread
        // ends this call. The interrupt is tested once per directory, so a walk stops descending
        // soon after onDestroy but still finishes the current listing.
        if (files != null && !Thread.currentThread().isInterrupted()) {
            for (File file : files) {
                if (file.isDirectory()) {
                    String startStr = file.getName().substring(0, 1);
                    // Only directories starting with a dot are skipped; hidden files are still
                    // counted below.
                    if (!startStr.equals(".")) {
                        recursionFile(file, index);      //如果是"."开头的默认为隐藏文件
                    }
                } else {
                    // Recorded before the category check, so files rejected by the filters below
                    // still appear in totalFile.
                    totalFile.add(file.getAbsolutePath());
                    if (index == 1) {
                        // endsWith is case-sensitive, so a name ending in .JPG is not matched.
                        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")
                                || file.getName().endsWith(".gif") || file.getName().endsWith(".bmp")) {
                            String fileStr = ms2DateOnlyDay(file.lastModified());
                            int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                            int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                            int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                            // Compares the file's day with the cutoff field by field: a later year
                            // passes, the same year passes with a later month, and the same month
                            // passes when the day is equal or later. With a cutoff of month 5, day
                            // 10 in the same year, month 5 day 10 and month 6 day 1 pass, while
                            // month 5 day 9 does not.
                            if (yearLast > year) {
                                Log.v("=====图片路径:", file.getPath());
                                long fileSize = file.length();
                                recentSize += fileSize;
                                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                FileClean.recentPhotoFileInfos.add(recentFileInfo);
                            } else if (yearLast == year) {
                                if (monthLast > month) {
                                    Log.v("=====图片路径:", file.getPath());
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    FileClean.recentPhotoFileInfos.add(recentFileInfo);
                                } else if (monthLast == month && dayLast >= day) {
                                    Log.v("=====图片路径:", file.getPath());
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    FileClean.recentPhotoFileInfos.add(recentFileInfo);
                                }
                            }
                        }
                    } else if (index == 2) {
                        if (file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".wmv")
                                || file.getName().endsWith(".ts") || file.getName().endsWith(".mov") || file.getName().endsWith(".m4v")
                                || file.getName().endsWith(".m3u8") || file.getName().endsWith(".3gpp") || file.getName().endsWith(".3gpp2")
                                || file.getName().endsWith(".mkv") || file.getName().endsWith(".flv") || file.getName().endsWith(".divx")
                                || file.getName().endsWith(".f4v") || file.getName().endsWith(".rm") || file.getName().endsWith(".asf")
                                || file.getName().endsWith(".ram") || file.getName().endsWith(".v8") || file.getName().endsWith(".swf")
                                || file.getName().endsWith(".m2v") || file.getName().endsWith(".asx") || file.getName().endsWith(".ra")
                                || file.getName().endsWith(".ndivx") || file.getName().endsWith(".xvid")) {
                            // Same cutoff test as category 1, applied only after the name matched
                            // one of the video extensions above.
                            String fileStr = ms2DateOnlyDay(file.lastModified());
                            int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                            int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                            int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                            if (yearLast > year) {
                                long fileSize = file.length();
                                recentSize += fileSize;
                                Log.v("=====文件大小", fileSize + "");
                                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                FileClean.recentVideoFileInfos.add(recentFileInfo);
                            } else if (yearLast == year) {
                                if (monthLast > month) {
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    Log.v("=====文件大小", fileSize + "");
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    FileClean.recentVideoFileInfos.add(recentFileInfo);
                                } else if (monthLast == month && dayLast >= day) {
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    Log.v("=====文件大小", fileSize + "");
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    FileClean.recentVideoFileInfos.add(recentFileInfo);
                                }
                            }
                        }
                    } else if (index == 3) {
                        // Screenshots accept only .jpg and .png; the date test that follows is the
                        // same as for photos.
                        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                            String fileStr = ms2DateOnlyDay(file.lastModified());
                            int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                            int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                            int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                            if (yearLast > year) {
                                long fileSize = file.length();
                                recentSize += fileSize;
                                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                FileClean.recentScreenFileInfos.add(recentFileInfo);
                            } else if (yearLast == year) {
                                if (monthLast > month) {
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    FileClean.recentScreenFileInfos.add(recentFileInfo);
                                } else if (monthLast == month && dayLast >= day) {
                                    long fileSize = file.length();
                                    recentSize += fileSize;
                                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                    FileClean.recentScreenFileInfos.add(recentFileInfo);
                                }
                            }
                        }
                    } else if (index == 4) {
                        // Every download is dated and tested; there is no extension check before
                        // this.
                        String fileStr = ms2DateOnlyDay(file.lastModified());
                        int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                        int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                        int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                        if (yearLast > year) {
                            long fileSize = file.length();
                            recentSize += fileSize;
                            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                            FileClean.recentDownloadFileInfos.add(recentFileInfo);
                        } else if (yearLast == year) {
                            if (monthLast > month) {
                                long fileSize = file.length();
                                recentSize += fileSize;
                                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                FileClean.recentDownloadFileInfos.add(recentFileInfo);
                            } else if (monthLast == month && dayLast >= day) {
                                long fileSize = file.length();
                                recentSize += fileSize;
                                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                                FileClean.recentDownloadFileInfos.add(recentFileInfo);
                            }
                        }
                    } else if (index == 5) {
                        long fileSize = file.length();
                        // 10 * 1024 * 1024 = 10,485,760 bytes; the test is strict, so a file of
                        // exactly that size is left out.
                        long minSize = 1024 * 1024 * 10;
                        if (fileSize > minSize) { //10M
                            bigFileSize += fileSize;
                            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                            FileClean.bigFileInfos.add(recentFileInfo);
                        }
                    } else if (index == 6) {
                        // Categories 6 to 10 add each file with no type or date filter and all sum
                        // into qqFileSize; only the destination list differs.
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.qqLajiFileInfos.add(recentFileInfo);
                    } else if (index == 7) {
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.qqVideoFileInfos.add(recentFileInfo);
                    } else if (index == 8) {
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.qqImageFileInfos.add(recentFileInfo);
                    } else if (index == 9) {
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.qqVoiceFileInfos.add(recentFileInfo);
                    } else if (index == 10) {
                        long fileSize = file.length();
                        qqFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.qqDownloadFileInfos.add(recentFileInfo);
                    } else if (index == 11) {
                        // Categories 11 to 15 follow the same pattern, summing into wxFileSize.
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.wxLajiFileInfos.add(recentFileInfo);
                    } else if (index == 12) {
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.wxFriendFileInfos.add(recentFileInfo);
                    } else if (index == 13) {
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.wxVideoFileInfos.add(recentFileInfo);
                    } else if (index == 14) {
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.wxImageFileInfos.add(recentFileInfo);
                    } else if (index == 15) {
                        long fileSize = file.length();
                        wxFileSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.wxVoiceFileInfos.add(recentFileInfo);
                    } else if (index == 16) {
                        // Case-sensitive as well, so only a lowercase .apk suffix is collected.
                        if (file.getName().endsWith(".apk")) {
                            long fileSize = file.length();
                            apkFileSize += fileSize;
                            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                            FileClean.apkFileInfos.add(recentFileInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds views, registers this activity as click listener for the buttons, computes the date
     * cutoff, sets the starting visibility of each panel and starts the counter.
     */
    private void initView() {
        wenjianbg = findViewById(R.id.wenjianbg);
        xiangbg = findViewById(R.id.xiangbg);
        shibg = findViewById(R.id.shibg);
        qinlibg = findViewById(R.id.qinlibg);

        //当前日期的前3天
        String timeStr = getOldDate(-3);
        // getOldDate returns yyyy-MM-dd, so characters 0-4, 5-7 and 8-10 hold year, month and day.
        // The scan thread reads these fields, so they must be set before onCreate starts it.
        year = Integer.parseInt(timeStr.substring(0, 4));
        month = Integer.parseInt(timeStr.substring(5, 7));
        day = Integer.parseInt(timeStr.substring(8, 10));
        qin = findViewById(R.id.qin);
        qin.setOnClickListener(this);
        qiangqin = findViewById(R.id.qiangqin);
        qiangqin.setOnClickListener(this);
        weiqin = findViewById(R.id.weiqin);
        weiqin.setOnClickListener(this);
        QQqin = findViewById(R.id.QQqin);
        QQqin.setOnClickListener(this);

        wenjianqin = findViewById(R.id.wenjianqin);
        wenjianqin.setOnClickListener(this);
        xiangceqin = findViewById(R.id.xiangceqin);
        xiangceqin.setOnClickListener(this);
        qinaglishendian = findViewById(R.id.qinaglishendian);
        qinaglishendian.setOnClickListener(this);

        blac_batt = findViewById(R.id.blac_batt);
        blac_batt.setOnClickListener(this);

        qinwan_tishi = findViewById(R.id.qinwan_tishi);
        // The finished prompt, rocket container and smoke stay hidden until the rocket sequence or
        // a re-entry shows them.
        qinwan_tishi.setVisibility(View.GONE);

        saomiao_faxian = findViewById(R.id.saomiao_faxian);
        saomiao_faxian.setVisibility(View.VISIBLE);
        tingzhi = findViewById(R.id.tingzhi);
        tingzhi.setOnClickListener(this);
        tingzhi.setText("停止扫描");
        main_movingView = (MovingDotView) findViewById(R.id.main_movingView);

        leicun = findViewById(R.id.leicun);
        //启动倒计时
        timer = new MyCountDownTimer(3000, 300);
        // 3000 ms in total with a 300 ms interval gives about ten onTick calls before onFinish.
        timer.start();

        huo_rongqi = findViewById(R.id.huo_rongqi);
        huo_rongqi.setVisibility(View.GONE);
        saomiao = findViewById(R.id.saomiao);
        saomiao.setVisibility(View.GONE);
        bg_huo = findViewById(R.id.bg_huo);
        huo_jian = findViewById(R.id.huo_jian);
        mSmokeTopImageView = (ImageView) findViewById(R.id.smoke_top);
        mSmokeTopImageView.setVisibility(View.GONE);
        mSmokeBottomImageView = (ImageView) findViewById(R.id.smoke_bottom);
        mSmokeBottomImageView.setVisibility(View.GONE);
    }

    /**
     * Scales bytes into the largest of bytes, KiB, MiB or GiB that keeps the value at least 1 and
     * formats it with two decimals and a trailing space, but no unit letter; zero alone gives 0B.
     * For example, 150,000,000 bytes is below 1,073,741,824, so it is divided by 1,048,576 and
     * shows as 143.05.
     */
    private String FormetTopFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        if (fileS != 0) {
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + " ";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + " ";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + " ";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + " ";
            }
        }

        return fileSizeString;
    }

    /**
     * 火箭开始
     */
    private ImageView mSmokeTopImageView;
    /**
     * Smoke images, shown only during the launch sequence and hidden again when message 0 arrives.
     */
    private ImageView mSmokeBottomImageView;

    /**
     * Shows the rocket container, moves the rocket down 500 px and then up to -1500 px over one
     * second while bg_huo fades out, and queues message 1 on mHandler 500 ms later to start the
     * smoke. initHuoView then queues the completion step, so the sequence ends about 1.5 s after
     * the tap.
     */
    private void huoJianKaishi() {
        huo_rongqi.setVisibility(View.VISIBLE);

        //  平移到外太空
        ObjectAnimator animator = ObjectAnimator.ofFloat(huo_jian, "translationY", 0, 500, -1500);
        // 透明度动画
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(bg_huo, "alpha", 1, 0);
        //旋转动画
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(huo_jian, "rotationX", 0, 90, 0);
        //透明度动画
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(huo_jian, "alpha", 1, 0.2f, 1);
        //500ms后显示烟雾动画
        mHandler.sendEmptyMessageDelayed(1, 500);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        // 动画执行的时间可以自己设定
        set.setDuration(1000);
        set.start();
        AnimatorSet set1 = new AnimatorSet();
        set1.play(animator2);
        // 动画执行的时间可以自己设定
        set1.setDuration(1000);
        set1.start();
    }

    /**
     * Shows both smoke images. The top one grows upward from its bottom-center pivot (height
     * scaled 0 to 1, width unchanged) while fading in; the bottom one only fades in; both take 500
     * ms. Message 0 is queued 1000 ms later to finish the sequence.
     */
    private void initHuoView() {
        mSmokeTopImageView.setVisibility(View.VISIBLE);
        mSmokeBottomImageView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,
                1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(500);

        // true makes both animations in the set share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        mSmokeTopImageView.startAnimation(animationSet);
        mSmokeBottomImageView.startAnimation(alphaAnimation);
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Drives the rocket sequence in two steps: message 1 from huoJianKaishi starts the smoke, and
     * message 0 from initHuoView marks completion. onDestroy clears this queue so neither step
     * runs on a destroyed screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                isCeanCompleted = true;
                mSmokeTopImageView.setVisibility(View.GONE);
                mSmokeBottomImageView.setVisibility(View.GONE);
                huo_jian.setVisibility(View.GONE);
                qinwan_tishi.setVisibility(View.VISIBLE);
                //扫描积分
                OptimizeNow.addPoints(MobilePhoneCleaningActivity.this);
            }
            if (msg.what == 1) {
                initHuoView();
            }
        }
    };

    /**
     * 倒计时
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows a rising pseudo-count: po = 115 - millisUntilFinished / 30, lowered by a random 0
         * to 24. With 2700 ms left, po is 25, and a random 10 shows 15; with 300 ms left, po is
         * 105. Negative results are not sent, so the first tick (po 15) may show nothing.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isCleanUp) {
                int po = 115 - (int) (millisUntilFinished / 30);
                int shu = po - (new Random().nextInt(25));
                Bundle bundle = new Bundle();
                Log.d("TAG", "onTick: " + po);
                Message msg = new Message();
                msg.what = 1;
                if (shu >= 0) {
                    bundle.putString("getMemory", shu + "");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onFinish() {
            if (!isCleanUp) {
                // isCleanUp is set before the message is queued, so the handler shows the
                // formatted qinliMemory, hides the dots and relabels the button.
                isCleanUp = true;
                Bundle bundle = new Bundle();
                Message msg = new Message();
                msg.what = 1;
                // cacheCleaning never leaves qinliMemory negative, so this message is always sent.
                // If no process list was available, the value stays 0 and the display reads 0B.
                if (qinliMemory >= 0) {
                    bundle.putString("getMemory", FormetTopFileSize(qinliMemory));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Dispatches by view id: four buttons open cleaning screens for a result, three go through a
     * storage-permission check first, the stop button launches the rocket and the back button
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.qin:
                Intent intent = new Intent(MobilePhoneCleaningActivity.this, DeepCleaningActivity.class);
                // Results come back under request code 1003; the QQqin button uses 1002 instead.
                startActivityForResult(intent, 1003);//跳转进行清理后返回数据
                // Called right after starting the activity so the new screen uses these slide
                // animations instead of the default transition.
                overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
                break;
            case R.id.qiangqin:
                Intent intent1 = new Intent(MobilePhoneCleaningActivity.this, StrongAccelerationActivity.class);
                startActivityForResult(intent1, 1003);//跳转进行清理后返回数据
                overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
                break;
            case R.id.weiqin:
                Intent intent3 = new Intent(MobilePhoneCleaningActivity.this, WXCleanActivity.class);
                startActivityForResult(intent3, 1003);//跳转进行清理后返回数据
                overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
                break;
            case R.id.QQqin:
                Intent intent2 = new Intent(MobilePhoneCleaningActivity.this, QQCleanActivity.class);
                startActivityForResult(intent2, 1002);//跳转进行清理后返回数据
                overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
                break;
            case R.id.wenjianqin:
                fileClick();
                break;
            case R.id.xiangceqin:
                pictureClick();
                break;
            case R.id.qinaglishendian:
                videoClick();
                break;
            case R.id.tingzhi:
                // Hides the scan panel before the launch; the counter and its isCleanUp state are
                // not touched here.
                saomiao_faxian.setVisibility(View.GONE);
                huoJianKaishi();
                break;
            case R.id.blac_batt:
                finish();
                break;
            default:
                break;
        }
    }

    //图片
    public void pictureClick() {
        // Opens the next screen only when READ_EXTERNAL_STORAGE is already granted; otherwise it
        // only requests it. The request codes 1, 4 and 2 tell the picture, file and video paths
        // apart.
        if (ContextCompat.checkSelfPermission(MobilePhoneCleaningActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // 申请读的权限
            ActivityCompat.requestPermissions(MobilePhoneCleaningActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            //执行操作
            Intent intent = new Intent(MobilePhoneCleaningActivity.this, PhoneActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
        }
    }

    //文件夹
    public void fileClick() {
        if (ContextCompat.checkSelfPermission(MobilePhoneCleaningActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // 申请读的权限
            ActivityCompat.requestPermissions(MobilePhoneCleaningActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            //执行操作
            Intent intent = new Intent(MobilePhoneCleaningActivity.this, FileCleanActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
        }
    }

    //视频
    public void videoClick() {
        if (ContextCompat.checkSelfPermission(MobilePhoneCleaningActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // 申请读的权限
            ActivityCompat.requestPermissions(MobilePhoneCleaningActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else {
            //执行操作
            Log.v("jjjjjjjjjjjjjj","");
            Intent intent = new Intent(MobilePhoneCleaningActivity.this, VideoGridActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
        }
    }

    //加速
    private void cacheCleaning() {
        // Every package of each process less important than visible (a larger importance number)
        // is passed to killBackgroundProcesses, then available memory is read again. A baseline of
        // 1,000,000,000 bytes and 1,150,000,000 afterwards gives qinliMemory 150,000,000; a
        // reading at or below the baseline gives 0.
        List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();
        long afterMem;

        // A null list skips both the kills and the second reading, leaving qinliMemory at its
        // initial 0.
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); ++i) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = infoList.get(i);

                //importance 该进程的重要性 importance 值越小，则越重要；比可见进程更不重要的进程会被结束
                if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    String[] pkgList = appProcessInfo.pkgList;
                    for (int j = 0; j < pkgList.length; ++j) {

                        mActivityManager.killBackgroundProcesses(pkgList[j]);
                    }
                }
            }
            afterMem = getAvailMemory();
            if (afterMem > checkMemory) {
                qinliMemory = afterMem - checkMemory;
            } else {
                qinliMemory = 0;
            }
        }
    }

    //获取内存
    private long getAvailMemory() {//获取android当前可用内存大小
        // Fills a MemoryInfo from the system. totalMemory is cached only while it is still 0, so
        // later calls leave it unchanged.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        //mi.availMem: 当前系统的可用内存
        if (totalMemory == 0) {
            totalMemory = mi.totalMem;
        }
        return mi.availMem;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and onFinish. Interrupting the thread makes recursionFile
        // stop at its next directory. Clearing mHandler drops pending rocket steps, so completion
        // and points are not applied after the screen is gone.
        if (timer != null) {
            timer.cancel(); //onDestroy方法不一定执行
        }
        if (thread != null) {
            thread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

}
