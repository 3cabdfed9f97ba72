/*
 * Shows the device's memory and CPU usage and offers a one-tap cleanup that kills background
 * processes. A background ThreadShow loop samples /proc/stat and ActivityManager memory info about
 * once a second and posts the results to the main-thread handler, which writes the percentages.
 * qinliClick kills processes and records the memory gained, while setAnim plays a timed result
 * sequence that reads those values. Flags shared by both paths pause the refresh during cleanup,
 * stop the loop in onStop and block repeat clicks until the sequence ends.
 */
package com.example.lichunyu.mobilecleanup.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.example.lichunyu.mobilecleanup.widget.CleanView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.List;

public class MemoryActivity extends CommonActivity {
//    定义一些参数
    private CleanView centerImage;
    private TextView memory_centerText; //中间显示的字体
    private TextView memory_bottomText;  //中间下方字体显示清理的内存
    private ImageView memory_qinli_image;  //清理的图标
    private ActivityManager mActivityManager;  //进程管理者
    /**
     * checkMemory is the available memory last recorded, and it moves up only when a cleanup frees
     * memory; qinliMemory is the amount that cleanup gained.
     */
    private long checkMemory = 0,qinliMemory = 0; //以前记录内存，清理内存
    private TextView checkMemory_text;//可用内存/总内存显示的位置
    /**
     * isLoop records whether the last cleanup gained memory; isCpu turns false after /proc/stat
     * cannot be read, leaving CPU output off; isQinli blocks new cleanups until the result
     * sequence resets it.
     */
    private boolean isLoop = true,isCpu = true,isQinli = true;
    private TextView usedMemory_text;  // 显示已用内存百分比的地方
    private RelativeLayout cpu_layout; //cpu的布局
    private TextView cpuUse_text;
    private View cpu_view;
    private long listviewProcess = 0;  //已用内存
    private long totalMemory = 0; // 总的物理内存
    private Thread thread;
    /**
     * isThread keeps the polling loop alive; isRefresh is cleared during cleanup so polled values
     * do not overwrite the screen.
     */
    private boolean isThread = true,isRefresh = true; //是否刷新线程
    private RelativeLayout memory_top_layout; //上面部分布局
    private LinearLayout bannerViewContainer;
    private LinearLayout floatAd; //悬浮广告容器

    //    更新UI
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after onStop or during a cleanup are dropped, not queued.
            if (isThread && msg.what == 1 && isRefresh){
                NumberFormat nFormat = NumberFormat.getNumberInstance();
                nFormat.setMaximumFractionDigits(2);
                Bundle data = msg.getData();
                // The CPU views appear only once a valid reading has been sent, so they stay
                // hidden if CPU stats are unreadable.
                if (isCpu){
                    float f = data.getFloat("getCpu");
                    cpuUse_text.setText(nFormat.format(f) + "%");
                    cpu_layout.setVisibility(View.VISIBLE);
                    cpu_view.setVisibility(View.VISIBLE);
                }
                double d = data.getDouble("getMemory");
                usedMemory_text.setText(nFormat.format(d) + "%");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memory_layout);
        showBannerAd();   //展示广告

        memory_top_layout = (RelativeLayout) findViewById(R.id.memory_top_layout);
        memory_top_layout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)memory_top_layout.getLayoutParams();
                // Posting delays this until layout has run, so the width is known; copying it into
                // the height makes the top area square.
                layoutParams.height = memory_top_layout.getWidth();  //获取布局的宽度，然后将宽度设置为高度
                memory_top_layout.setLayoutParams(layoutParams);
            }
        });
        centerImage = (CleanView) findViewById(R.id.memory_centerImage);
        memory_centerText = (TextView) findViewById(R.id.memory_centerText);
        memory_bottomText = (TextView) findViewById(R.id.memory_bottomText);
        memory_qinli_image = (ImageView) findViewById(R.id.memory_qinli_image);
        //获取系统级别的服务
        mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        // getAvailMemory also stores totalMemory on its first call, so it must run before
        // totalMemory is formatted on the next lines.
        checkMemory = getAvailMemory();
        checkMemory_text = (TextView) findViewById(R.id.checkMemory_text);
        checkMemory_text.setText(String.format("%s/%s", Formatter.formatFileSize(this,checkMemory),Formatter.formatFileSize(this, totalMemory)));

        cpuUse_text = (TextView) findViewById(R.id.cpuUse_text);
        cpu_layout = (RelativeLayout) findViewById(R.id.cpuUse_layout);
        cpu_view = findViewById(R.id.cpuUse_view);
        usedMemory_text = (TextView) findViewById(R.id.usedMemory_text);



        long check = getAvailMemory();
        listviewProcess = totalMemory - check;
        // This equals used / total × 100, for example 4 GB total and 1 GB free gives 3 × 10 / 0.4
        // = 75%.
        double b = listviewProcess * 10 / ((totalMemory * 0.1));
        NumberFormat nFormat = NumberFormat.getNumberInstance();
        nFormat.setMaximumFractionDigits(2);
        usedMemory_text.setText(nFormat.format(b) + "%");
        // onStart sees this thread alive and does not start a second poller.
        thread = new Thread(new ThreadShow());
        thread.start();
    }



    /**
     * Shared by getTotalCpuTime and getTotalCpuRate; each read overwrites every field, so idletime
     * always belongs to the most recent sample.
     */
    Status sStatus = new Status();
    /*
        storge all the status of android cpu usage

    */
    class Status{
        public long usertime;
        public long nicetime;
        public long systemtime;
        public long idletime;
        public long iowaittime;
        public long irqtime;
        public long softirqtime;
        /**
         * Sums the seven jiffy counters read from the aggregate CPU line.
         */
        public long getTotalTime(){
            return (usertime+nicetime+systemtime+idletime+iowaittime+irqtime+softirqtime);
        }
    }

//    获取cpu的占用率
    public float getTotalCpuRate() {
        long totalCpuTime1 = getTotalCpuTime();
        // Busy time at the first sample is total minus idle.
        long totalUsedCpuTime1 = totalCpuTime1 - sStatus.idletime;
        try {
            // The pause sets the sampling window; it runs on the polling thread, not the UI
            // thread.
            Thread.sleep(360);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long totalCpuTime2 = getTotalCpuTime();
        // Busy delta over total delta, for example total 1000 with idle 600, then total 1100 with
        // idle 660, gives (440 − 400) / 100 = 40%.
        float cpuRate = 100f * (totalCpuTime2 - sStatus.idletime - totalUsedCpuTime1) / (totalCpuTime2 - totalCpuTime1);
        return cpuRate;
    }

    public long getTotalCpuTime(){//获取系统总CPU使用时间
        String[] cpuInfos = null;
        try {
            // Only the first line is read, the aggregate "cpu" line whose label is followed by two
            // spaces, so splitting on one space leaves an empty token at index 1 and the counters
            // start at index 2.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(("/proc/stat"))),1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (cpuInfos != null){
            sStatus.usertime = Long.parseLong(cpuInfos[2]);
            sStatus.nicetime = Long.parseLong(cpuInfos[3]);
            sStatus.systemtime = Long.parseLong(cpuInfos[4]);
            sStatus.idletime = Long.parseLong(cpuInfos[5]);
            sStatus.iowaittime = Long.parseLong(cpuInfos[6]);
            sStatus.irqtime = Long.parseLong(cpuInfos[7]);
            sStatus.softirqtime = Long.parseLong(cpuInfos[8]);
        }else {
            // After a failed read the previous counters are returned unchanged and the polling
            // loop stops asking for CPU rates.
            isCpu = false;
        }


        return sStatus.getTotalTime();
    }

    class ThreadShow implements Runnable{  //后台线程定时获取系统的cpu和内存利用率

        @Override
        public void run() {
            // Each pass sleeps one second, plus 360 ms when CPU is sampled, then sends one message
            // with the memory percentage and, if available, the CPU rate.
            while (isThread) {
                try {
                    Thread.sleep(1000);
                    Bundle bundle = new Bundle();
                    if (isCpu){
                        float f = getTotalCpuRate();
                        bundle.putFloat("getCpu",f);
                    }
                    long check = getAvailMemory();
                    // The same percentage formula as in onCreate, computed here on the background
                    // thread.
                    listviewProcess = totalMemory - check;
                    double b = listviewProcess * 10 / ((totalMemory * 0.1));
                    Message msg = new Message();
                    msg.what = 1;
                    bundle.putDouble("getMemory",b);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("thread error...");
                }
            }
        }
    }
//    返回
    public void backClick(View v){
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isThread = true;
        // A new thread is made only when none is running, since a thread cannot be restarted once
        // its loop has ended.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(new ThreadShow());
            thread.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This ends the ThreadShow loop after its current pass, and onStart restarts it.
        isThread = false;
    }

    //设置动画效果
    public void setAnim(){
        // Shows the cleaning state, switches to the result after one second, then resets the
        // screen two seconds later.
        centerImage.setCurrentState(CleanView.STATE_CLEANING);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                memory_qinli_image.setImageResource(R.drawable.xinzeng_icon_qinlizhong);
                memory_centerText.setText(getString(R.string.cheanup));
                centerImage.setCurrentState(CleanView.STATE_INIT);
                memory_qinli_image.setImageResource(R.drawable.zinzeng_qinli_wancheng);
                // By now qinliClick has already updated checkMemory, because it finishes
                // synchronously long before this delayed runnable runs.
                checkMemory_text.setText(Formatter.formatFileSize(MemoryActivity.this, checkMemory) + "/" + Formatter.formatFileSize(MemoryActivity.this, totalMemory));
                isRefresh = true;               //恢复刷新
                // isLoop picks between showing the freed amount and the "nothing to clean"
                // message.
                if (isLoop) {
                    memory_centerText.setText(getString(R.string.cheanup_ok));
                    memory_bottomText.setVisibility(View.VISIBLE);
                    memory_bottomText.setText(Formatter.formatFileSize(MemoryActivity.this,qinliMemory));
                }else {
                    memory_centerText.setText(R.string.no_cheanup_space);
                }
                CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) { //中间停留2秒
                    @Override
                    public void onTick(long l) {
                    }
                    @Override
                    public void onFinish() { //倒计时完成，重新设置UI
                        // Restores the idle screen and re-enables the cleanup button.
                        memory_qinli_image.setImageResource(R.drawable.second_icon_qinli);
                        memory_centerText.setText(getString(R.string.click_cheanup));
                        memory_bottomText.setVisibility(View.GONE);
                        isQinli = true;
                    }
                };
                countDownTimer.start();  //倒计时开始
            }
        },1000);
    }
    public void qinliClick(View v){  //点击清理内存
        TrackUtil.track("内存清理 - 点击清理");
        TrackUtil.track("cleanup_master_e_id_28", "内存清理 - 点击清理");
        // Repeated taps do nothing until the result sequence sets isQinli back to true.
        if (isQinli) {
            isQinli = false;
            isRefresh = false;
            List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();  //获取运行的进程
            // The animation starts first, and its delayed step reads isLoop and qinliMemory
            // computed below.
            setAnim();
            // If no process list is returned, isLoop and qinliMemory keep their values from the
            // previous cleanup.
            if (infoList != null){
                for (int i = 0; i < infoList.size(); i++) {
                    ActivityManager.RunningAppProcessInfo appProcessInfo = infoList.get(i);
                    // A larger importance value means a less important process, so only processes
                    // ranked below visible have their packages killed.
                    if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) { //判断运行的进程是否可见
                        String[] pkgList = appProcessInfo.pkgList;    //进程中的包名
                        for (int j = 0; j < pkgList.length; j++) {
                            mActivityManager.killBackgroundProcesses(pkgList[j]);
                        }
                    }
                }
                long afterMem = getAvailMemory();
                // Example: 1.0 GB recorded and 1.3 GB now free gives 0.3 GB cleaned and a new
                // baseline of 1.3 GB; no gain reports zero.
                if (afterMem > checkMemory) {
                    isLoop = true;
                    qinliMemory = afterMem - checkMemory;
                    checkMemory = afterMem;
                }else {
                    qinliMemory = 0;
                    isLoop = false;
                }
            }

        }
    }

    //可用运行内存大小
    private long getAvailMemory() {// 获取android当前可用内存大小
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        // Total memory is read once and cached; later calls return only the free amount.
        if (totalMemory == 0) totalMemory = mi.totalMem;
        return mi.availMem;
    }

    @Override
    public ViewGroup getBannerView() {
        // The container is looked up on first use and reused afterwards.
        if (bannerViewContainer == null)
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        // Only the banner slot is provided; this and the other ad slots return null.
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
        // No ad types are listed for this screen.
        return new String[0];
    }
}
