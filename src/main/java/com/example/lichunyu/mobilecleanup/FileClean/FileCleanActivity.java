/*
 * Scans shared storage on a background executor, sorts the files it finds into numbered
 * categories, and shows the byte total of each category plus a grand total. onCreate works out a
 * cutoff date three days back and then calls loadData. loadData clears all counters and the shared
 * FileClean lists, runs setData off the main thread, and then posts MSG_DATA_COMPLETE so that
 * mHandler calls refreshData on the UI thread. setData hands folders to scanDirectory and
 * scanFiles, which recurse and pass each file to classifyData with a type code from 1 to 15.
 * Tapping a category opens a detail screen with a request code from 1000 to 1005, and on return
 * updateSpace re-totals only that category. The isDestroy flag, set in onDestroy, stops the scan
 * and drops late messages.
 */
package com.example.lichunyu.mobilecleanup.FileClean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.AppClean.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.timqi.sectorprogressview.SectorProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.text.DecimalFormat;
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
 * Category totals live in plain long fields. The scan thread writes them, and the UI thread reads
 * them only after MSG_DATA_COMPLETE arrives or inside onActivityResult.
 */
public class FileCleanActivity extends CommonActivity {
    static final String TAG ="FileCleanActivity -- ";

    /**
     * Sum of the six category fields. It is recomputed after each file scanFiles hands on and once
     * more before the completion message. updateSpace draws its own sum and does not store it
     * here.
     */
    long totalSize=0;
    /**
     * All four recent types (1 to 4) add into this one counter, while their entries go to four
     * separate FileClean lists.
     */
    long recentSize=0;//最近文件 手机目录：/storage/emulated/0/DCIM/Camera  /storage/emulated/0/相机 /storage/emulated/0/Pictures/Screenshots  //storage/emulated/0/截屏  /sdcard/DCIM/Screenshots /sdcard/Download  /sdcard/下载
    /**
     * Filled only by type 5, for files strictly larger than 10 * 1024 * 1024 = 10,485,760 bytes,
     * so a file of exactly that size is not counted.
     */
    long bigFileSize=0;//大文件  判断条件：大于10M
    /**
     * Sum over types 6 to 10. Each of those types has its own FileClean list but shares this one
     * counter.
     */
    long qqFileSize=0;//QQ生成的垃圾文件 手机目录： /storage/emulated/0/tencent/MobileQQ/portrait  /storage/emulated/0/tencent/wtlogin/com.tencent.mobileqq  /storage/emulated/0/tencent/MobileQQ/head/_hd
    //                                      QQ接收的文件 手机目录：/storage/emulated/0/tencent/QQfile_recv
    long wxFileSize=0;//微信生成的垃圾文件 手机目录：sdcard/tencent/MicroMsg/<用户目录>/sns      朋友圈
    //                                      /sdcard/tencent/MicroMsg/<用户目录>/video      下载的视频
    //                                      /sdcard/tencent/MicroMsg/<用户目录>/image2     图片
    //                                      /sdcard/tencent/MicroMsg/<用户目录>/voice2     音频
    //                                      /sdcard/tencent/MicroMsg/xlog
    //                                      /sdcard/tencent/MicroMsg/wxacache
    long apkFileSize=0;//应用包（扫描整个SD卡） 文件类型：*.apk
    /**
     * Filled during the same type-5 walk as bigFileSize, matched by eight lowercase extensions of
     * any size.
     */
    long audioFileSize=0;//音频 文件全局搜索
    /**
     * Holds the unit plus the can-clean-up text. FormetTopFileSize writes it as a side effect, so
     * it is only meaningful after that call.
     */
    String numberRightStr="";

    TextView recentText;
    TextView bigText;
    TextView qqText;//QQ存储的文件大小
    TextView wxText;//微信存储的文件大小
    TextView apkText;//应用包（扫描整个SD卡）
    TextView numberText;
    TextView numberRightText;
    TextView audioText;//音频
    AVLoadingIndicatorView upDataImage;
    LinearLayout bannerViewContainer;
    private RelativeLayout floatLayout;


    /**
     * Hidden once the first scan completes; nothing in this class shows it again.
     */
    ProgressBar mProgressBar;
    /**
     * Cutoff for the recent categories: the date three days before onCreate, split into year,
     * month (1 to 12) and day of month.
     */
    int year;
    int month;
    int day;
    SectorProgressView secort;
    /**
     * Set first thing in onDestroy. The scan thread polls it in scanDirectory and scanFiles, and
     * mHandler checks it so that a finished scan does not touch the views of a destroyed screen.
     */
    boolean isDestroy = false;

    /**
     * Scratch list that updateSpace uses to join several FileClean lists before summing them.
     * clear() can empty it on the scan thread while updateSpace uses it on the UI thread.
     */
    List<RecentFileInfo> temp =  Collections.synchronizedList(new ArrayList<RecentFileInfo>());

    /**
     * The only message mHandler acts on; any other what value falls through the switch and does
     * nothing.
     */
    static final int MSG_DATA_COMPLETE = 101 ;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after onDestroy. removeCallbacksAndMessages there clears
            // queued ones, and this check guards any that still get through.
            if(isDestroy||msg ==null){
                return ;
            }
            switch (msg.what){
                case MSG_DATA_COMPLETE:
                    // The counters are complete for this run when this is called, because the
                    // message is sent only after setData has returned on the scan thread.
                    refreshData();
                    mProgressBar.setVisibility(View.GONE);
                    Log.e(TAG," DATA_COMPLETE_MSG  ");
                    break;
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_clean);

        secort = (SectorProgressView) findViewById(R.id.file_sector);
        // Starts the sector view animating; updateStorageSpace then gives it a percent from the
        // storage figures.
        secort.animateIndeterminate();
        secort.setVisibility(View.VISIBLE);

        upDataImage = (AVLoadingIndicatorView) findViewById(R.id.upDate_image);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        recentText= (TextView) findViewById(R.id.recentText);
        bigText= (TextView) findViewById(R.id.bigText);
        qqText= (TextView) findViewById(R.id.qqFileSizeText);
        wxText= (TextView) findViewById(R.id.wxSizeText);
        apkText= (TextView) findViewById(R.id.apkSizeText);
        audioText= (TextView) findViewById(R.id.tv_audio_size);

        numberText= (TextView) findViewById(R.id.numberText);
        numberRightText= (TextView) findViewById(R.id.numberRightText);

        WindowManager wm=getWindowManager();
        // Makes the sector a square one sixth of the display width; for example, a display 1080 px
        // wide gives 180 x 180.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) secort.getLayoutParams();
        layoutParams.width =  wm.getDefaultDisplay().getWidth()/6;
        layoutParams.height = wm.getDefaultDisplay().getWidth()/6;
        secort.setLayoutParams(layoutParams);

        // The storage percent comes from StatFs and needs no scan, so it is drawn before loadData
        // starts.
        updateStorageSpace();

        // The substring offsets 0-4, 5-7 and 8-10 depend on the yyyy-MM-dd layout that getOldDate
        // returns. The three fields must be set before loadData, because classifyData reads them
        // on the scan thread.
        String timeStr=getOldDate(-3);
        year = Integer.parseInt(timeStr.substring(0,4));
        month = Integer.parseInt(timeStr.substring(5,7));
        day = Integer.parseInt(timeStr.substring(8,10));

        loadData();

        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);
        if(Locale.getDefault().getLanguage().equals("zh")||!"huawei".equalsIgnoreCase("oppo")){
            showFloatAd();
            showNativeSAd();
        }
    }


    /**
     * clear() runs on the UI thread before the task is queued, so each scan starts from empty
     * counters and lists. AsyncTask.SERIAL_EXECUTOR is shared by the whole process and runs one
     * task at a time, so this scan can wait behind other serial tasks.
     */
    private void loadData() {
        clear();
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                setData();
                // Copies the handler into a local so that the null check and the send use the same
                // reference, even if onDestroy sets mHandler to null in between.
                Handler handler = mHandler;
                if(!isDestroy && handler != null){
                    // Final sum for this run. It is set before the message so that refreshData
                    // shows the full total.
                    totalSize = recentSize + bigFileSize + qqFileSize + wxFileSize + apkFileSize + audioFileSize;
                    handler.sendEmptyMessage(MSG_DATA_COMPLETE);
                }

            }
        });

    }

    /**
     * Resets every counter to zero and empties each FileClean list plus temp. loadData calls it
     * before a scan, and scanFiles calls it on the scan thread once the screen has been destroyed.
     */
    void clear(){
        totalSize=0;
        recentSize=0;
        bigFileSize=0;
        qqFileSize=0;
        wxFileSize=0;
        apkFileSize=0;
        audioFileSize=0;

        FileClean.recentPhotoFileInfos.clear();//最近图片
        FileClean.recentVideoFileInfos.clear();//最近视频
        FileClean.recentScreenFileInfos.clear();//最近截屏
        FileClean.recentDownloadFileInfos.clear();//最近下载
        FileClean.bigFileInfos.clear();//大文件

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
        temp.clear();
    }



    /**
     * Runs on the scan thread and walks fixed folders in order. Recent-file folders use types 1 to
     * 4, the whole storage root uses type 5, qq folders use types 6 to 10, and wx folders use
     * types 11 to 15. scanDirectory skips any folder that does not exist, so paths that are
     * missing on a given phone cost only an exists() check.
     */
    void setData(){
        //扫描最近使用电话目录：/storage/emulated/0/DCIM/Camera  /storage/emulated/0/相机 /storage/emulated/0/Pictures/Screenshots  //storage/emulated/0/截屏  /sdcard/DCIM/Screenshots /sdcard/Download  /sdcard/下载
        if (Build.BRAND.equals("vivo")){
            // The brand match is exact and case-sensitive. Only that brand also scans two extra
            // camera and screenshot folders and a second download folder.
            File photoFile= new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+ "/Camera");//照片
            // The same folder is walked twice, once keeping image extensions (type 1) and once
            // keeping video extensions (type 2). Each pass rereads the whole tree.
            scanDirectory(photoFile, 1);//type : 图片
            scanDirectory(photoFile, 2);//type : 视频

            File videoFile= new File("/storage/emulated/0/相机");//视频
            scanDirectory(videoFile, 1);//type : 图片
            scanDirectory(videoFile, 2);//type : 视频

            File screenFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/Screenshots");//截屏
            scanDirectory(screenFile, 3);//type : 截屏

            File jiepingFile= new File("/storage/emulated/0/截屏");//截屏
            scanDirectory(jiepingFile,3);

            File screenDcimFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Screenshots");//截屏
            scanDirectory(screenDcimFile,3);

            // Type 4 has no extension filter, so every file under Downloads dated on or after the
            // cutoff counts.
            File downloadFile= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            scanDirectory(downloadFile,4);
            File xiazaiFile  = new File("/storage/emulated/0/下载");
            scanDirectory(xiazaiFile,4);
        }else{
            // Same as the branch above, without the three extra folders.
            File photoFile= new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+ "/Camera");//照片
            scanDirectory(photoFile, 1);//type : 图片
            scanDirectory(photoFile, 2);//type : 视频

            File screenFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/Screenshots");//截屏
            scanDirectory(screenFile, 3);//type : 截屏

            File screenDcimFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Screenshots");//截屏
            scanDirectory(screenDcimFile,3);

            File downloadFile= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            scanDirectory(downloadFile,4);
        }


        //扫描大文件
        final File file = Environment.getExternalStorageDirectory();//手机目录：/storage/emulated/0
        // One walk over the whole storage root feeds three categories at once in classifyData: big
        // files, APKs and audio. It also passes through every visible folder scanned above, so
        // files there are tested again for these three categories.
        scanDirectory(file, 5);//type : 大文件


        //扫描QQ存储
        File qqLajiPorFile = new File("/storage/emulated/0/tencent/MobileQQ/portrait");//手机目录： /storage/emulated/0/tencent/MobileQQ/portrait
        // Types 6 to 10 all add into qqFileSize; the type only decides which FileClean list
        // receives the entry.
        scanDirectory(qqLajiPorFile, 6);//type : QQ垃圾文件

        File qqLajiLoginFile = new File("/storage/emulated/0/tencent/wtlogin/com.tencent.mobileqq");//手机目录： /storage/emulated/0/tencent/wtlogin/com.tencent.mobileqq
        scanDirectory(qqLajiLoginFile, 6);//type : QQ垃圾文件

        File qqLajiHdFile = new File("/storage/emulated/0/tencent/MobileQQ/head/_hd");//手机目录：/storage/emulated/0/tencent/MobileQQ/head/_hd
        scanDirectory(qqLajiHdFile, 6);//type : QQ垃圾文件

        //双击头像目录 手机目录：/storage/emulated/0/tencent/MobileQQ/newpoke
        File qqLajiNewpokeFile = new File("/storage/emulated/0/tencent/MobileQQ/newpoke");
        scanDirectory(qqLajiNewpokeFile, 6);//type : 手机目录：/storage/emulated/0/tencent/MobileQQ/newpoke ;
        //表情文件 手机目录：/storage/emulated/0/tencent/MobileQQ/emoji
        File qqLajiEmojiFile = new File("/storage/emulated/0/tencent/MobileQQ/emoji");
        scanDirectory(qqLajiEmojiFile, 6);//type : 手机目录：/storage/emulated/0/tencent/MobileQQ/emoji ;
        //双击动作 手机目录：/storage/emulated/0/tencent/MobileQQ/poke
        File qqLajiPokeFile = new File("/storage/emulated/0/tencent/MobileQQ/poke");
        scanDirectory(qqLajiPokeFile, 6);//type : 手机目录：/storage/emulated/0/tencent/MobileQQ/poke ;
        //同上
        File qqLajiResFile = new File("/storage/emulated/0/tencent/MobileQQ/babyQIconRes");
        scanDirectory(qqLajiResFile, 6);//type : 手机目录：/storage/emulated/0/tencent/MobileQQ/babyQIconRes ;

        //接收视频 手机目录：/storage/emulated/0/tencent/MobileQQ/shortvideo
        File qqVideoFile = new File("/storage/emulated/0/tencent/MobileQQ/shortvideo");
        scanDirectory(qqVideoFile, 7);
        //接收图片 手机目录：/storage/emulated/0/tencent/MobileQQ/diskcache
        File qqImageFile = new File("/storage/emulated/0/tencent/MobileQQ/diskcache");
        scanDirectory(qqImageFile, 8);

        //语音：MobileQQ下以数字开头的文件夹
        File qqVoiceFile = new File("/storage/emulated/0/tencent/MobileQQ");
        // Only the first subfolder of MobileQQ whose name starts with a digit is scanned, as type
        // 9. If no such folder is found, no type-9 scan runs.
        String voicePath = mobileQQFile(qqVoiceFile);
        if(!"".equals(voicePath)){
            scanDirectory(new File(voicePath), 9);
        }

        //接收文件 手机目录：/storage/emulated/0/tencent/QQfile_recv
        File qqDownloadFile = new File("/storage/emulated/0/tencent/QQfile_recv");
        scanDirectory(qqDownloadFile, 10);


        //扫描微信存储
        File wxLajiLogFile = new File("/storage/emulated/0/tencent/MicroMsg/xlog");//手机目录：/storage/emulated/0/tencent/MicroMsg/xlog
        // Types 11 to 15 all add into wxFileSize and differ only in which list receives the entry.
        scanDirectory(wxLajiLogFile,11);//log数据

        File wxLajiCacheFile = new File("/storage/emulated/0/tencent/MicroMsg/wxacache");//手机目录：/storage/emulated/0/tencent/MicroMsg/wxacache
        scanDirectory(wxLajiCacheFile,11);

        File wxLajiDisFile = new File("/storage/emulated/0/tencent/MicroMsg/diskcache");//手机目录：/storage/emulated/0/tencent/MicroMsg/diskcache
        scanDirectory(wxLajiDisFile,11);//微信缓存文件

        File microMsgFile =  new File("/storage/emulated/0/tencent/MicroMsg/");//手机目录：/storage/emulated/0/tencent/MicroMsg/
        // The user folder is the first non-hidden subfolder with a 32-character name. sns, video,
        // image2 and voice2 are looked up under it.
        String wxUserPath = wxUserPathFile(microMsgFile);
        File wxFriendFile = new File(wxUserPath+"/sns");//朋友圈 手机目录：sdcard/tencent/MicroMsg/<用户目录>/sns
        scanDirectory(wxFriendFile,12);

        File wxVideoFile = new File(wxUserPath+"/video");//下载的视频  手机目录：/sdcard/tencent/MicroMsg/<用户目录>/video
        scanDirectory(wxVideoFile,13);

        File wxImageFile = new File(wxUserPath+"/image2");//图片 手机目录：  /sdcard/tencent/MicroMsg/<用户目录>/image2
        scanDirectory(wxImageFile,14);

        File wxVoiceFile = new File(wxUserPath+"/voice2");//音频 手机目录： /sdcard/tencent/MicroMsg/<用户目录>/voice2
        scanDirectory(wxVoiceFile,15);

    }




    /**
     * Draws each category with FormetFileSize and the total with FormetTopFileSize. The total must
     * be formatted before numberRightText is set, because FormetTopFileSize writes numberRightStr
     * as it runs.
     */
    void refreshData(){
        recentText.setText(FormetFileSize(recentSize));
        bigText.setText(FormetFileSize(bigFileSize));
        qqText.setText(FormetFileSize(qqFileSize));
        wxText.setText(FormetFileSize(wxFileSize));
        apkText.setText(FormetFileSize(apkFileSize));
        audioText.setText(FormetFileSize(audioFileSize));

        numberText.setText(FormetTopFileSize(totalSize));
        numberRightText.setText(numberRightStr);
    }



    //扫描文件夹
    void scanDirectory(final File targetDir,int type) {
        // Entry point for each folder. It returns at once if the screen is gone or the folder is
        // missing, so setData can list paths that may not exist.
        if ((!isDestroy) && targetDir != null && targetDir.exists()) {
            scanFiles(targetDir,type);
        }

    }

    /**
     * Recursive walk of one folder. listFiles is called with a FileFilter only for its side
     * effects: accept recurses into subfolders and classifies files, and the array it returns is
     * discarded. Recursion depth follows folder depth.
     */
    void scanFiles(final File file,final int type) {
        // Checked at every folder. After onDestroy the walk unwinds one level at a time and clears
        // the counters and lists at each step.
        if(isDestroy){
            clear();
            return;
        }
        // listFiles returns null for a folder that cannot be read or for a path that is not a
        // folder, and the walk stops there.
        if (file != null && file.listFiles() != null) {
            file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    //过滤掉隐藏文件和大小为零的文件
                    if (pathname.getName().startsWith(".") || pathname.isHidden() || pathname.length() <= 0) {
                        return false;
                    }
                    if (pathname.isDirectory()) {
                        //扫描子文件夹
                        String[] filelist=pathname.list();
                        // Recurses when the subfolder has entries or its listing failed (null);
                        // empty folders are not entered. Directories always fall through to return
                        // false, so only files are accepted.
                        if(filelist == null || filelist.length>0){
                            scanFiles(pathname,type);
                        }

                    } else {
                        //对结果分类存放
                        classifyData(pathname,type);
                        totalSize = recentSize + bigFileSize + qqFileSize + wxFileSize + apkFileSize + audioFileSize ;
                        return true;
                    }
                    return false;
                }
            });
        };

    }


    /**
     * Routes one file by the type code from setData. Types 1 to 4 keep files modified on or after
     * the cutoff day and add them to recentSize. Type 5 tests size and extension. Types 6 to 15
     * take every file and add it to qqFileSize or wxFileSize. Each kept file becomes a
     * RecentFileInfo holding its absolute path, its length at scan time, and selection false.
     * Extension checks are case-sensitive, so a name ending in .JPG is not kept as an image.
     */
    void classifyData(File file,int type){
        if(type==1){//1、最近图片
            if(file.getName().endsWith(".jpg")||file.getName().endsWith(".jpeg")||file.getName().endsWith(".png")||file.getName().endsWith(".gif")||file.getName().endsWith(".bmp")) {
                // The last-modified time is rendered as yyyy-MM-dd and cut into numbers, then
                // compared by year, then month, then day. With a cutoff of day 10 of month 5, a
                // file from day 9 fails, day 10 passes, and any day of month 6 or any later year
                // passes.
                String fileStr = ms2DateOnlyDay(file.lastModified());
                int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                if (yearLast > year) {
                    Log.v("=====图片路径:",file.getPath() );
                    long fileSize = file.length();
                    recentSize += fileSize;
                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                    FileClean.recentPhotoFileInfos.add(recentFileInfo);
                } else if (yearLast == year) {
                    if (monthLast > month) {
                        Log.v("=====图片路径:",file.getPath() );
                        long fileSize = file.length();
                        recentSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                        FileClean.recentPhotoFileInfos.add(recentFileInfo);

                    } else if (monthLast == month) {
                        if (dayLast >= day) {
                            Log.v("=====图片路径:",file.getPath() );
                            long fileSize = file.length();
                            recentSize += fileSize;
                            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                            FileClean.recentPhotoFileInfos.add(recentFileInfo);
                        }
                    }
                }
            }
        }
        else if(type==2) {//2、最近视频
            // Same cutoff rule as type 1, applied to the video extensions listed here.
            if (file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp") || file.getName().endsWith(".wmv")|| file.getName().endsWith(".ts")
                    || file.getName().endsWith(".mov") || file.getName().endsWith(".m4v") || file.getName().endsWith(".m3u8")  || file.getName().endsWith(".3gpp")
                    || file.getName().endsWith(".3gpp2") || file.getName().endsWith(".mkv") || file.getName().endsWith(".flv")  || file.getName().endsWith(".divx")
                    || file.getName().endsWith(".f4v") || file.getName().endsWith(".rm") || file.getName().endsWith(".asf")  || file.getName().endsWith(".ram")
                    || file.getName().endsWith(".v8") ||  file.getName().endsWith(".swf") || file.getName().endsWith(".m2v")  || file.getName().endsWith(".asx")
                    || file.getName().endsWith(".ra") || file.getName().endsWith(".ndivx") || file.getName().endsWith(".xvid") )
            {

                String fileStr = ms2DateOnlyDay(file.lastModified());
                int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                if (yearLast > year) {
                    long fileSize = file.length();
                    recentSize += fileSize;
                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                    FileClean.recentVideoFileInfos.add(recentFileInfo);
                } else if (yearLast == year) {
                    if (monthLast > month) {
                        long fileSize = file.length();
                        recentSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                        FileClean.recentVideoFileInfos.add(recentFileInfo);
                    } else if (monthLast == month) {
                        if (dayLast >= day) {
                            long fileSize = file.length();
                            recentSize += fileSize;
                            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                            FileClean.recentVideoFileInfos.add(recentFileInfo);
                        }
                    }
                }
            }
        }else if(type==3){//3、最近截屏
            // Screenshots keep only .jpg and .png, under the same cutoff rule as type 1.
            if (file.getName().endsWith(".jpg")||file.getName().endsWith(".png")) {
                String fileStr = ms2DateOnlyDay(file.lastModified());
                int yearLast = Integer.parseInt(fileStr.substring(0, 4));
                int monthLast = Integer.parseInt(fileStr.substring(5, 7));
                int dayLast = Integer.parseInt(fileStr.substring(8, 10));
                if (yearLast > year) {
                    long fileSize = file.length();
                    recentSize += fileSize;
                    RecentFileInfo recentFileInfo =new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                    FileClean.recentScreenFileInfos.add(recentFileInfo);
                } else if (yearLast == year) {
                    if (monthLast > month) {
                        long fileSize = file.length();
                        recentSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                        FileClean.recentScreenFileInfos.add(recentFileInfo);
                    } else if (monthLast == month) {
                        if (dayLast >= day) {
                            long fileSize = file.length();
                            recentSize += fileSize;
                            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
                            FileClean.recentScreenFileInfos.add(recentFileInfo);
                        }
                    }
                }
            }
        }else if(type==4){//4、最近下载
            // No extension test here: any file in the download folders dated on or after the
            // cutoff is kept.
            String fileStr = ms2DateOnlyDay(file.lastModified());
            int yearLast = Integer.parseInt(fileStr.substring(0, 4));
            int monthLast = Integer.parseInt(fileStr.substring(5, 7));
            int dayLast = Integer.parseInt(fileStr.substring(8, 10));
            if (yearLast > year) {
                long fileSize = file.length();
                recentSize += fileSize;
                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                FileClean.recentDownloadFileInfos.add(recentFileInfo);
            } else if (yearLast == year) {
                if (monthLast > month) {
                    long fileSize = file.length();
                    recentSize += fileSize;
                    RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                    FileClean.recentDownloadFileInfos.add(recentFileInfo);
                } else if (monthLast == month) {
                    if (dayLast >= day) {
                        long fileSize = file.length();
                        recentSize += fileSize;
                        RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                        FileClean.recentDownloadFileInfos.add(recentFileInfo);
                    }
                }
            }

        }else if(type==5){//5、大文件
            long fileSize = file.length();
            // The three checks in this branch are independent. A 20 MiB .apk therefore adds its
            // size to both bigFileSize and apkFileSize and appears in both lists.
            if (fileSize>10*1024*1024) {
                bigFileSize += fileSize;
                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                FileClean.bigFileInfos.add( recentFileInfo);
            }
            // APKs of any size count: a 3 MB package is listed here but not among the big files.
            if(file.getName().endsWith(".apk")){//应用包
                apkFileSize += fileSize;
                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                FileClean.apkFileInfos.add( recentFileInfo);
            }
            // Eight audio extensions, matched at any size.
            if(file.getName().endsWith(".mp3")||file.getName().endsWith(".aac")||file.getName().endsWith(".ape")||file.getName().endsWith(".flac")||file.getName().endsWith(".wav")
                    ||file.getName().endsWith(".wma")||file.getName().endsWith(".ra")||file.getName().endsWith(".ogg")){
                audioFileSize += fileSize;
                RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
                FileClean.audioFileInfos.add( recentFileInfo);
            }

        }else if(type==6){//6、QQ垃圾文件
            // Types 6 to 15 keep every file handed to them, with no size, date or extension test.
            long fileSize = file.length();
            qqFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
            FileClean.qqLajiFileInfos.add( recentFileInfo);
        }else if(type==7){//7、QQ视频
            long fileSize = file.length();
            qqFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
            FileClean.qqVideoFileInfos.add( recentFileInfo);
        }else if(type==8){//8、QQ图片
            long fileSize = file.length();
            qqFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize, false);
            FileClean.qqImageFileInfos.add(recentFileInfo);
        }else if(type==9){//9、QQ音频
            long fileSize = file.length();
            qqFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
            FileClean.qqVoiceFileInfos.add( recentFileInfo);
        }else if(type==10){//10、QQ下载
            long fileSize = file.length();
            qqFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
            FileClean.qqDownloadFileInfos.add( recentFileInfo);
        }else if(type==11){//11、微信垃圾
            long fileSize = file.length();
            wxFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
            FileClean.wxLajiFileInfos.add( recentFileInfo);
        }else if(type==12){//12、微信朋友圈
            long fileSize = file.length();
            wxFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
            FileClean.wxFriendFileInfos.add( recentFileInfo);
        }else if(type==13){//13、微信视频
            long fileSize = file.length();
            wxFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
            FileClean.wxVideoFileInfos.add( recentFileInfo);
        }else if(type==14){//14、微信图片
            long fileSize = file.length();
            wxFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(), fileSize,false);
            FileClean.wxImageFileInfos.add( recentFileInfo);
        }else if(type==15){//15、微信音频
            long fileSize = file.length();
            wxFileSize += fileSize;
            RecentFileInfo recentFileInfo = new RecentFileInfo(file.getAbsolutePath(),fileSize,false);
            FileClean.wxVoiceFileInfos.add( recentFileInfo);
        }
    }

    /**
     * 更新内存空间百分比
     */
    void updateStorageSpace(){
        // Returns early if the sector view has not been found yet.
        if(secort==null){
            return;
        }
        // Uses the external volume when it is mounted, and otherwise the internal data volume.
        if(externalMemoryAvailable()){//外部存储空间
            long totalSize = getTotalExternalMemorySize();
            long checkSize = getAvailableExternalMemorySize();
            // checkSize * 0.1 / totalSize * 1000 equals free / total * 100, the free share as a
            // percent. For example, 8 GiB free of 32 GiB gives 25.
            double percent = (double) checkSize * 0.1 / (double)totalSize * 1000;
            secort.setPercent((float) percent);
        }else{
            long totalSize = getTotalInternalMemorySize();
            long checkSize = getAvailableInternalMemorySize();
            double percent =(double) checkSize * 0.1 / (double)totalSize * 1000;
            secort.setPercent((float) percent);
        }
    }

    /**
     * Request codes 1000 to 1005 started here are the values updateSpace matches on return, so
     * changing one needs a matching change there.
     */
    public void recentClick(View view){
        Intent intent=new Intent(FileCleanActivity.this,RecentFileActivity.class);
        startActivityForResult(intent,1000);
        TrackUtil.track("文件清理 - 最近文件");
    }
    public void bigClick(View view){
        Intent intent=new Intent(FileCleanActivity.this,BigFileActivity.class);
        startActivityForResult(intent,1001);
        TrackUtil.track("文件清理 - 大文件");
    }

    public void qqClick(View view){
        Intent intent=new Intent(FileCleanActivity.this,QQCleanActivity.class);
        startActivityForResult(intent,1002);
        TrackUtil.track("文件清理 - QQ");
    }

    public void wxClick(View view){
        Intent intent=new Intent(FileCleanActivity.this,WXCleanActivity.class);
        startActivityForResult(intent,1003);
        TrackUtil.track("文件清理 - 微信");
    }

    public void apkClick(View view){
        Intent intent=new Intent(FileCleanActivity.this,ApkCleanActivity.class);
        startActivityForResult(intent,1004);
        TrackUtil.track("文件清理 - 应用包");
    }

    public void audioClick(View view){
        Intent intent=new Intent(FileCleanActivity.this,AudioCleanActivity.class);
        startActivityForResult(intent,1005);
        TrackUtil.track("文件清理 - 音频");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "request code " + requestCode);
        // temp must be emptied before updateSpace adds lists to it, or entries from an earlier
        // return would be summed again.
        temp.clear();
        // Runs for any resultCode, a cancelled return included.
        updateSpace(requestCode);
    }

    /**
     * Re-totals the one category named by the request code, clears each entry's selection, and
     * then redraws the grand total and the storage percent. A code outside 1000 to 1005 changes no
     * category but still redraws the total.
     */
    private void updateSpace(int type) {
        if (type == 1000) {
            recentSize = 0;
            // Recent files are measured again from disk through getFileSize, so a file deleted
            // since the scan adds 0 even if its entry is still listed. If getFileSize throws for a
            // file, that file adds nothing and the loop continues.
            temp.addAll(FileClean.recentPhotoFileInfos);
            temp.addAll(FileClean.recentVideoFileInfos);
            temp.addAll(FileClean.recentScreenFileInfos);
            temp.addAll(FileClean.recentDownloadFileInfos);
            for (RecentFileInfo recentFileInfo : temp) {
                File file = new File(recentFileInfo.getFilePath());
                try {
                    recentFileInfo.setSelect(false);
                    long fileSize = getFileSize(file);
                    recentSize += fileSize;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recentText.setText(FormetFileSize(recentSize));
        }
        if (type == 1001) {
            bigFileSize=0;
            // The other categories sum the fileSize stored at scan time, so their totals change
            // only when the entries in FileClean's lists change.
            for (RecentFileInfo bigFileInfo : FileClean.bigFileInfos) {
                bigFileInfo.setSelect(false);
                long fileSize=bigFileInfo.fileSize;
                bigFileSize+=fileSize;
            }
            bigText.setText(FormetFileSize(bigFileSize));
        }
        if (type == 1002) {
            qqFileSize=0;
            // qq and wx join their five lists in temp before summing, while big, apk and audio
            // loop over their single list directly.
            temp.addAll(FileClean.qqLajiFileInfos);
            temp.addAll(FileClean.qqVideoFileInfos);
            temp.addAll(FileClean.qqImageFileInfos);
            temp.addAll(FileClean.qqVoiceFileInfos);
            temp.addAll(FileClean.qqDownloadFileInfos);
            for (RecentFileInfo recentFileInfo :temp) {
                recentFileInfo.setSelect(false);
                long fileSize=recentFileInfo.fileSize;
                qqFileSize+=fileSize;
            }
            qqText.setText(FormetFileSize(qqFileSize));
        }
        if (type == 1003) {
            wxFileSize=0;
            temp.addAll(FileClean.wxLajiFileInfos);
            temp.addAll(FileClean.wxVideoFileInfos);
            temp.addAll(FileClean.wxImageFileInfos);
            temp.addAll(FileClean.wxVoiceFileInfos);
            temp.addAll(FileClean.wxFriendFileInfos);
            for (RecentFileInfo recentFileInfo : temp) {
                recentFileInfo.setSelect(false);
                long fileSize = recentFileInfo.fileSize;
                wxFileSize+= fileSize;
            }
            wxText.setText(FormetFileSize(wxFileSize));
        }
        if (type ==1004) {
            apkFileSize=0;
            for (RecentFileInfo apkFileInfo :FileClean.apkFileInfos) {
                apkFileInfo.setSelect(false);
                long fileSize=apkFileInfo.fileSize;
                apkFileSize+=fileSize;
            }
            apkText.setText(FormetFileSize(apkFileSize));

        }
        if (type ==1005) {
            audioFileSize=0;
            for (RecentFileInfo apkFileInfo :FileClean.audioFileInfos) {
                apkFileInfo.setSelect(false);
                long fileSize=apkFileInfo.fileSize;
                audioFileSize+=fileSize;
            }
            audioText.setText(FormetFileSize(audioFileSize));
        }
        // Draws a sum taken straight from the fields, leaving totalSize itself as it was. As in
        // refreshData, numberRightStr is read only after FormetTopFileSize has set it.
        numberText.setText(FormetTopFileSize(recentSize+bigFileSize+qqFileSize+wxFileSize+apkFileSize+audioFileSize));
        numberRightText.setText(numberRightStr);
        // Freed space shows in the sector as well, since the percent is taken again from StatFs.
        updateStorageSpace();
    }

    public void backClick(View v){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Set before the handler is removed, so that a running scan sees it at its next folder and
        // loadData's check skips the final send.
        isDestroy = true;
        if(mHandler != null){
            // The null token removes every pending message and callback of this handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * The size comes from the stream's channel size, which is a long. For a path that no longer
     * exists the result is 0.
     */
    private long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.getChannel().size();
            fis.close();
            fis = null;
        }
        else {
            size = 0;
        }
        return size;
    }
    /**
     * The pattern #.00 prints exactly two fractional digits. In FormetTopFileSize the scaled value
     * of a positive size is always at least 1, so 1536 / 1024 prints as 1.50.
     */
    DecimalFormat df= new DecimalFormat("#.00");
    /**
     * Returns only the number with a trailing space; the unit goes into numberRightStr. Units step
     * by 1024, so 512 gives "512.00 " with B, and 1,572,864 gives "1.50 " with MB. Zero returns
     * "0B" and sets numberRightStr to the can-clean-up text alone.
     */
    private String FormetTopFileSize(long fileS){
        String fileSizeString = "0B";
        // Reset on each call so that the unit from an earlier total does not linger.
        numberRightStr=getResources().getString(R.string.can_clean_up);
        if(fileS != 0){
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + " ";
                numberRightStr="B"+getResources().getString(R.string.can_clean_up);
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + " ";
                numberRightStr="KB"+getResources().getString(R.string.can_clean_up);
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + " ";
                numberRightStr="MB"+getResources().getString(R.string.can_clean_up);
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + " ";
                numberRightStr="GB"+getResources().getString(R.string.can_clean_up);
            }
        }
        return fileSizeString;
    }

    /**
     * True only when the state is MEDIA_MOUNTED, so a read-only mount counts as unavailable.
     */
    public boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Free bytes are available blocks times block size for the filesystem that holds the data
     * directory. Both factors are long here, so the product is computed in long.
     */
    public long getAvailableInternalMemorySize() {//获得可用内部存储空间
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Total bytes of the same filesystem: block count times block size.
     */
    public long getTotalInternalMemorySize() {//获得内部存储总空间
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Returns -1 when external storage is not mounted, so a caller must check
     * externalMemoryAvailable first or handle a negative result.
     */
    public long getAvailableExternalMemorySize() {
        long memorySize;
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            memorySize = availableBlocks * blockSize;
        } else {
            memorySize = -1;
        }
        return memorySize;
    }

    /**
     * Same -1 rule as above; updateStorageSpace calls it only after checking the mount state.
     */
    public long getTotalExternalMemorySize() {
        long memorySize;
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            memorySize = totalBlocks * blockSize;
        } else {
            memorySize = -1;
        }
        return memorySize;
    }

    //获取微信用户文件夹路径
    public String wxUserPathFile(File dir){
        // The platform does not specify the order of listFiles, so when several folders qualify,
        // which one is returned can differ.
        File files[]=dir.listFiles();
        if(files!=null){
            for (File file : files) {
                if(file.isDirectory()){
                    String startStr = file.getName().substring(0,1);
                    if(!startStr.equals(".")){
                        // Only non-hidden subfolders whose names are exactly 32 characters long
                        // qualify, and the first match in listing order is returned.
                        if(file.getName().length()==32){
                            return file.getPath();
                        }
                    }
                }
            }
            return "";
        }else{
            return "";
        }
    }

    //获取mobileQQ的语音文件夹路径
    public String mobileQQFile(File dir) {
        // Returns the first non-hidden subfolder whose name starts with a digit 0 to 9, in listing
        // order.
        File files[] = dir.listFiles();
        if (files == null) {
            return "";
        }

        for (File file : files) {
            if (file.isDirectory()) {
                String startStr = file.getName().substring(0, 1);
                if (!startStr.equals(".")) {
                    // The single-character class [0-9] is matched against the first character
                    // alone.
                    Pattern pattern = Pattern.compile("[0-9]");
                    if (pattern.matcher(startStr).matches()) {
                        return file.getPath();
                    }
                }
            }
        }
        return "";
    }
    /**
     * Formats a millisecond timestamp as yyyy-MM-dd in the device's time zone and default locale.
     * classifyData relies on the fixed positions of the year, month and day in that string.
     */
    public String ms2DateOnlyDay(long _ms) {
        Date date = new Date(_ms);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Moves the current date by distanceDay days. Calendar is lenient by default, so a day number
     * outside the month rolls over: going back 3 days from day 2 lands near the end of the
     * previous month.
     */
    public String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // Formatting, parsing and formatting again yields the same day string, with the time
            // of day dropped by the yyyy-MM-dd pattern.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String oldDate = dft.format(endDate);
        return oldDate;
    }
    @Override
    public ViewGroup getBannerView() {
        // Looked up on the first call and cached for later calls.
        if(bannerViewContainer==null){
            bannerViewContainer= (LinearLayout) findViewById(R.id.fileClean_banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        return floatLayout;
    }

    /**
     * This screen supplies no ad types and no native, video or interstitial containers. These
     * overrides return an empty array or null, and only the banner and float getters return views.
     */
    @Override
    public String[] getAdType() {
        return new String[0];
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
    public ViewGroup getNativeLView() {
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
}
