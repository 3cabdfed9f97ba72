/*
 * Shows a memory-cleanup screen that reports memory and CPU use live and frees memory on demand by
 * killing background processes. A ThreadShow worker, started in onCreate and restarted in onStart,
 * samples /proc/stat and ActivityManager memory info about once a second and posts the figures to
 * the handler, which writes them to the views on the main thread. A click on the clean button goes
 * through qinliClick, which kills processes and measures the gain, then setAnim plays a frame
 * animation and a rotation before showing the result. The flags isThread, isRefresh, isQinli and
 * isLoop coordinate the worker, the click and the animation callbacks.
 */
package com.example.lichunyu.mobilecleanup;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.AppClean.CommonActivity;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.List;

public class MemoryActivity extends CommonActivity{

	private LinearLayout bannerViewContainer; // banner view容器
    private RelativeLayout memory_top_layout; //将top设置成方形
    private LinearLayout floatAd;
    private ImageView memory_qinli_image; //右上角清理图片
    private TextView memory_centerText; //中间结果
    private TextView memory_bottomText;//清理完成显示的文字
    /**
     * checkMemory is the baseline of available bytes, raised after each clean that frees memory;
     * qinliMemory holds the bytes freed by the last clean.
     */
    private long checkMemory=0,qinliMemory=0; //清理前内存信息
    private TextView checkMemory_text; //清理前内存信息
    /**
     * isLoop is true when the last clean raised available memory and picks which message is shown
     * when the rotation ends.
     */
    private boolean isLoop = true; //多次点击时进行逻辑判断
    /**
     * isCpu is cleared once /proc/stat cannot be read, after which CPU sampling and display are
     * skipped; isQinli blocks a new clean until the two-second reset timer finishes.
     */
    private boolean isCpu = true,isQinli = true; //判断CPU是否能获取到
    private ImageView centerImage; //中间扇形
    private RelativeLayout memory_centerLayout,cpu_layout;
    private AnimationDrawable animationDrawable; //帧动画
    private TextView cpuUse_text,usedMemory_text; // cpu占有率 内存占有率
    private View cpu_view;
    private Animation operatingAnim; //扇形动画
    private List<ActivityManager.RunningAppProcessInfo> appProcessList;

    /**
     * totalMemory stays zero until the first getAvailMemory call fills it; listviewProcess is the
     * used byte count from the latest sample.
     */
    private long listviewProcess = 0,totalMemory=0;  //内存清理前已经使用的内存
    /**
     * isThread keeps the sampler looping and lets the handler accept messages; isRefresh is false
     * during a clean so live percentages do not overwrite the cleanup display.
     */
    private boolean isThread = true,isRefresh = true;
    private Thread thread;
    private ActivityManager mActivityManager;

    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages are dropped after onStop and while a clean runs; the CPU row is made
            // visible only here, once a first CPU reading arrives.
            if (isThread && msg.what == 1) {
                if(isRefresh){
                    NumberFormat nFormat = NumberFormat.getNumberInstance();
                    nFormat.setMaximumFractionDigits(2);
                    Bundle data = msg.getData();
                    if(isCpu){
                        float cpuRate = data.getFloat("getCpu");
                        cpuUse_text.setText(nFormat.format(cpuRate)+"%");
                        cpu_layout.setVisibility(View.VISIBLE);
                        cpu_view.setVisibility(View.VISIBLE);
                    }
                    double memoryPercent = data.getDouble("getMemory");
                    usedMemory_text.setText(nFormat.format(memoryPercent)+"%");
                }

            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memory_layout);
        showBannerAd();
        memory_top_layout = (RelativeLayout) findViewById(R.id.memory_top_layout);
        // Posted so it runs after layout, when getWidth returns the measured width; copying it to
        // the height makes the top area square.
        memory_top_layout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) memory_top_layout.getLayoutParams();
                layoutParams.height = memory_top_layout.getWidth();//把宽度赋值给高度
                memory_top_layout.setLayoutParams(layoutParams);
            }
        });
        centerImage = (ImageView) findViewById(R.id.memory_centerImage);
        memory_centerText = (TextView) findViewById(R.id.memory_centerText);
        memory_bottomText = (TextView) findViewById(R.id.memory_bottomText);
        memory_qinli_image = (ImageView) findViewById(R.id.memory_qinli_image);
        memory_centerLayout = (RelativeLayout) findViewById(R.id.memory_centerLayout);

        centerImage.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
                layoutParams1.height = centerImage.getWidth();//把宽度赋值给高度
                centerImage.setLayoutParams(layoutParams1);
                // The center layout receives the same params object as the image, so both take the
                // image's width as height.
                memory_centerLayout.setLayoutParams(layoutParams1);
            }
        });
        centerImage.setBackgroundResource(R.drawable.play_animation); //设置背景帧动画
        animationDrawable = (AnimationDrawable) centerImage.getBackground();
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Must come before the text below, because this first call is what fills totalMemory.
        checkMemory = getAvailMemory(); //剩余可用内存大小
        checkMemory_text = (TextView) findViewById(R.id.checkMemory_text);
        checkMemory_text.setText(Formatter.formatFileSize(this, checkMemory) +"/"+Formatter.formatFileSize(this, totalMemory));
        //内存显示
        cpuUse_text = (TextView) findViewById(R.id.cpuUse_text); //cpu占用率
        cpu_layout  = (RelativeLayout) findViewById(R.id.cpuUse_layout);
        cpu_view = findViewById(R.id.cpuUse_view);//竖线
        usedMemory_text = (TextView) findViewById(R.id.usedMemory_text); //已使用内存大小/最大内存
        long check = getAvailMemory();
        listviewProcess = totalMemory - check;
        // Equals used*100/total; e.g. total 4000 MB and available 1000 MB give used 3000, then
        // 30000/400 = 75%.
        double percent = (listviewProcess * 10) / (totalMemory*0.1);
        NumberFormat nFormat = NumberFormat.getNumberInstance();
        nFormat.setMaximumFractionDigits(2);
        usedMemory_text.setText(nFormat.format(percent) + "%");
        // First sampler; the first onStart finds isThread already true and does not start another.
        thread = new Thread(new ThreadShow());
        thread.start();
    }

    /**
     * Holds the counters from the last read of the first line of /proc/stat; each getTotalCpuTime
     * call overwrites them.
     */
    class Status{ // /proc/stat 中的CPU时间
        public long usertime;
        public long nicetime;
        public long systemtime;
        public long idletime;
        public long iowaittime;
        public long irqtime;
        public long softirqtime;
        public long getTotalTime(){
            return (usertime+nicetime+systemtime+idletime+iowaittime+irqtime+softirqtime);
        }
    }
    Status sStatus = new Status();
    /**
     * Sleeps the calling thread 360 ms between two reads. E.g. totals 1000 then 1100 and idle 800
     * then 870 give used 200 then 230, so 100*30/100 = 30%.
     */
    public float getTotalCpuRate() {// 获取总的CPU使用率
        long totalCpuTime1 = getTotalCpuTime();
        // Idle time is taken right after each read because the next read overwrites sStatus.
        long totalUsedCpuTime1 = totalCpuTime1-sStatus.idletime;
        try {
            Thread.sleep(360);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long totalCpuTime2 = getTotalCpuTime();
        long totalUsedCpuTime2 = totalCpuTime2-sStatus.idletime;
        float cpuRate = 100f*(totalUsedCpuTime2 - totalUsedCpuTime1)/ (totalCpuTime2 - totalCpuTime1);
        return cpuRate;
    }

    /**
     * On a read failure isCpu is cleared and the sum of the previously stored counters is
     * returned.
     */
    public long getTotalCpuTime() {// 获取系统总CPU使用时间
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // Split on single spaces; indices 2 to 8 are read as the seven counters in Status's
            // field order.
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (cpuInfos != null) {
            sStatus.usertime = Long.parseLong(cpuInfos[2]);
            sStatus.nicetime = Long.parseLong(cpuInfos[3]);
            sStatus.systemtime = Long.parseLong(cpuInfos[4]);
            sStatus.idletime = Long.parseLong(cpuInfos[5]);
            sStatus.iowaittime = Long.parseLong(cpuInfos[6]);
            sStatus.irqtime = Long.parseLong(cpuInfos[7]);
            sStatus.softirqtime = Long.parseLong(cpuInfos[8]);
        }else{
            isCpu = false;
        }
        return sStatus.getTotalTime();
    }

    class ThreadShow implements Runnable {
        @Override
        public void run() {
            // The identity check lets an old worker exit once onStart has replaced thread, even if
            // isThread was set back to true.
            while (isThread && thread == Thread.currentThread()) {
                try {
                    // With CPU sampling each pass takes about 1.36 s: this sleep plus the 360 ms
                    // inside getTotalCpuRate.
                    Thread.sleep(1000);
                    Bundle bundle = new Bundle();
                    if(isCpu){
                        float cpuRate = getTotalCpuRate();
                        bundle.putFloat("getCpu",cpuRate);
                    }
                    long check = getAvailMemory();
                    listviewProcess = totalMemory - check;
                    double percent = (listviewProcess * 10) / (totalMemory*0.1);
                    Message msg = new Message();
                    msg.what = 1;
                    bundle.putDouble("getMemory",percent);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("thread error...");
                }
            }

        }
    }
    public void backClick(View view){
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The sampler checks this flag once per pass, so it exits within about one cycle. onStart
        // starts a new one when the screen is shown again.
        isThread = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isThread) {
            isThread = true;
            thread = new Thread(new ThreadShow());
            thread.start();
        }
    }


    public void setAnim(){
        centerImage.setImageResource(R.drawable.dian_1);
        animationDrawable.stop(); // 停止再启动
        animationDrawable.start(); // android动画开始
        // Summing the frame durations delays the rotation until the frame animation has played
        // through once.
        int duration=0;
        for(int i=0;i<animationDrawable.getNumberOfFrames();i++){
            duration=duration+animationDrawable.getDuration(i);
        }
        Handler animHandler = new Handler();
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                memory_qinli_image.setImageResource(R.drawable.xinzeng_icon_qinlizhong);
                memory_centerText.setText(getString(R.string.cheanup));
                operatingAnim = AnimationUtils.loadAnimation(MemoryActivity.this,
                        R.anim.rotate_anim);
                DecelerateInterpolator lin = new DecelerateInterpolator();
                operatingAnim.setInterpolator(lin);
                centerImage.startAnimation(operatingAnim);
                operatingAnim.setAnimationListener(new Animation.AnimationListener() {
                    //在完成时关闭扇形
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        centerImage.setImageResource(R.drawable.dian_24);
                        memory_qinli_image.setImageResource(R.drawable.zinzeng_qinli_wancheng);
                        checkMemory_text.setText(Formatter.formatFileSize(MemoryActivity.this, checkMemory) +"/"+Formatter.formatFileSize(MemoryActivity.this, totalMemory));
                        // Live percentages resume once the result is shown.
                        isRefresh = true;
                        if(isLoop){ //进行缓存清理，清完时显示返回的字符串
                            memory_centerText.setText(getString(R.string.cheanup_ok));
                            memory_bottomText.setVisibility(View.VISIBLE);
                            memory_bottomText.setText(Formatter.formatFileSize(MemoryActivity.this,qinliMemory));
                        }else{ //没有清理空间，显示字符串
                            memory_centerText.setText(R.string.no_cheanup_space);
                        }

                        // One-shot two-second timer; onFinish restores the idle images and text
                        // and sets isQinli so the next click is accepted.
                        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }
                            @Override
                            public void onFinish() {
                                //在两秒后变成原图
                                memory_qinli_image.setImageResource(R.drawable.second_icon_qinli);
                                memory_centerText.setText(getString(R.string.click_cheanup));
                                memory_bottomText.setVisibility(View.GONE);
                                isQinli = true;
                            }
                        };
                        countDownTimer.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        },duration);

    }

    public void qinliClick(View view){
        TrackUtil.track("内存清理 - 点击清理");
        // Entry is closed here and reopened only by the timer in setAnim, so repeated taps during
        // a clean are ignored.
        if(isQinli){ //等于true，才能进行清理
            isQinli = false;
            isRefresh = false;
            //在开始进行内存清理时进行
            centerImage.setImageResource(R.drawable.dian_1);
            List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();
            // setAnim only schedules work; its delayed runnable runs after this method returns, so
            // isLoop and qinliMemory set below are ready when the rotation ends.
            setAnim();
            // If the process list is null, isLoop and qinliMemory keep their values from the
            // previous clean.
            if(infoList != null){
                for(int i = 0 ; i < infoList.size() ; i++){
                    ActivityManager.RunningAppProcessInfo appProcessInfo = infoList.get(i);
                    // Larger importance values mean less important, so only processes ranked below
                    // visible have their packages killed.
                    if(appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE){
                        String [] pkgList = appProcessInfo.pkgList;
                        for(int j = 0 ; j < pkgList.length ; j++){
                           mActivityManager.killBackgroundProcesses(pkgList[j]);
                        }
                    }
                }
                long afterMem = getAvailMemory();
                // E.g. 1.2 GB available after and 1.0 GB before gives qinliMemory 200 MB, and the
                // baseline moves to 1.2 GB for the next clean.
                if(afterMem > checkMemory){ //清理时剩余内存大于进行清理之前，说明清理了垃圾
                    isLoop = true;
                    qinliMemory = afterMem - checkMemory;
                    checkMemory = afterMem;
                }else{
                    qinliMemory = 0l;
                    isLoop = false;
                }
            }
        }
    }
    /**
     * Returns ActivityManager's available bytes and, on the first call only, caches the device
     * total in totalMemory.
     */
    private long getAvailMemory() {// 获取系统可用内存
        // MemoryInfo.availMem; 当前系统的可用内存
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        if (totalMemory == 0) {
            totalMemory = mi.totalMem;
        }
        return mi.availMem;
    }

    @Override
    public ViewGroup getBannerView() {
        // Looked up once and cached on later calls.
        if (null == bannerViewContainer) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        // Returns null for the float slot, as the native, video and interstitial slots below do.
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
        // Returns an empty array of ad types.
        return new String[0];
    }
}
