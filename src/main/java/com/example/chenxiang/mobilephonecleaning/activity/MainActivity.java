/*
 * Runs the home screen of a phone-cleaning app, showing a battery wave gauge, three resource
 * gauges, an animated "optimization score" and tiles that open the other tool screens. Battery
 * callbacks from the shared BatteryManager call upDateFragment, which fills the battery views and
 * then calls refreshData; refreshData reads memory, CPU and SD-card figures on a worker thread and
 * posts them to handler for the gauges. A 3 s MyCountDownTimer counts the score down tick by tick,
 * saves it under the "fengshu" preference and, on the blue skin, starts a worker thread that moves
 * the fish view. Lifecycle methods and onActivityResult share the isyouDong, panduanfalsh and
 * timer state to stop and restart that animation. Timestamps saved in onDestroy let the next
 * onCreate clear the saved score after five minutes away.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.batterymanager.BatteryManager;
import com.example.chenxiang.mobilephonecleaning.batterymanager.BatteryManagerLinster;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.OptimizeNow;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;
import com.example.chenxiang.mobilephonecleaning.skinchange.DeepCleaningColor;
import com.example.chenxiang.mobilephonecleaning.skinchange.HardwareInformationColor;
import com.example.chenxiang.mobilephonecleaning.skinchange.MinSkinColor;
import com.example.chenxiang.mobilephonecleaning.skinchange.MobilePhoneCleaningColor;
import com.example.chenxiang.mobilephonecleaning.skinchange.OptimizeNowColor;
import com.example.chenxiang.mobilephonecleaning.skinchange.SkinImp;
import com.example.chenxiang.mobilephonecleaning.systemmessage.SystemMessage;
import com.example.chenxiang.mobilephonecleaning.utils.AnimaUtils;
import com.example.chenxiang.mobilephonecleaning.utils.AuthorityUtils;
import com.example.chenxiang.mobilephonecleaning.utils.HeaderWaveHelper;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.example.chenxiang.mobilephonecleaning.utils.Utils;
import com.example.chenxiang.mobilephonecleaning.view.FishDrawableView;
import com.example.chenxiang.mobilephonecleaning.view.HeaderWaveView;
import com.littlejie.circleprogress.CircleProgress;
import com.littlejie.circleprogress.WaveProgress;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Handles taps on the views it registers itself with; onClick sends most of them through
 * interfaceJump, so a tile and its icon open the same screen.
 */
public class MainActivity extends ComeActivity implements View.OnClickListener {
    private ImageView shezhi;
    private RelativeLayout relativeLayout;
    private HeaderWaveHelper mHeaderWaveHelper;
    private View status_bar_fix;
    private View titleBar;
    private View titleBar_Bg;
    private TextView titleBar_title;
    private TextView shuzhi;
    private CircleProgress mCircleProgress1,mCircleProgress2,mCircleProgress3;
    /**
     * Gradient placeholders; refreshData overwrites all three slots with resource colours before
     * the worker it starts can post a message, so the handler never paints these initial values.
     */
    private int[] mGradientColors3={1,1,1,};
    private int[] mGradientColors2={1,1,1,};
    private int[] mGradientColors1={1,1,1,};
    private ImageButton shouji,shimi,ruanjian,tongxun;
    private ImageButton huanfuan;
    private View hongse,lanshe;
    RelativeLayout qinwei;
    private TextView shimikongjian;
    /**
     * Tracks the skin toggle only inside onClick, where it is recomputed from the "huanfu"
     * preference before use.
     */
    private boolean ishuanFu=false;
    private TextView shangyouhua;
    private RelativeLayout simi;
    private RelativeLayout ruanguan;
    private RelativeLayout tongxunlu;
    /**
     * Cached copy of the "isFast" preference that interfaceJump reads to choose between the two
     * screens behind tile 3.
     */
    private boolean isFast;
    /**
     * Set in onStop from isRunningForeground; onStart restarts the countdown only after it went
     * false, meaning the whole app left the foreground and not just this screen.
     */
    private boolean isCurrentRunningForeground=true;
    private SystemMessage systemMessage;
    private TextView hshuzhi;
    private WaveProgress mWaveProgress;
    private TextView fenzhong;
    private TextView biaoti;
    private TextView xiaoshi;
    private int mpower;
    private int mxiao;
    private int mfen;
    private RelativeLayout yuw1;
    /**
     * Score shown while counting; it starts at 99, onTick lowers it by random steps, and only
     * onStop puts it back to 99.
     */
    private int youHuaFen=99;
    private FishDrawableView fishDrawableView;
    private MyCountDownTimer timer;
    private ShimmerLayout shimmerText;
    /**
     * Volatile so that each fish loop sees the newest thread written by onFinish, and an older
     * loop ends once a newer countdown replaces it.
     */
    private volatile Thread fishThread;

    /**
     * Binds views and click targets, sets up the fading title bar and the header wave, starts the
     * first score countdown and, if at least five minutes have passed since the last onDestroy,
     * clears the saved score.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        // This first listener only stores the readings; the one set in onResume also updates the
        // views.
        BatteryManager.batteryManager.setBatteryManagerLinster(new BatteryManagerLinster() {
            @Override
            public void getChargingTime(int power, int xiao, int fen, boolean isBoolean) {
                mpower=power;
                mxiao=xiao;
                mfen=fen;
                misBoolean=isBoolean;
            }
        });
        // Every screen opened from here uses startActivityForResult, so returning always reaches
        // onActivityResult, which restarts the score countdown whatever the request code.
        shezhi= (ImageView) findViewById(R.id.shehzi);
        shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2=new Intent();
                intent2.setClass(MainActivity.this, SettingActivity.class);
                startActivityForResult(intent2,30);
            }
        });
        huanfuan= (ImageButton) findViewById(R.id.huanfuan);
        huanfuan.setOnClickListener(this);
        hongse=findViewById(R.id.redshe);
        shangyouhua= (TextView) hongse.findViewById(R.id.shangyouhua);
        shangyouhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(MainActivity.this,OptimizeNowActivity.class);
                startActivityForResult(intent,11);
            }
        });
        hshuzhi= (TextView) hongse.findViewById(R.id.rshuzhi);
        lanshe=findViewById(R.id.lanshe);
        yuw1= (RelativeLayout) lanshe.findViewById(R.id.yuw1);
        shimi= (ImageButton) findViewById(R.id.shimi);
        shimikongjian= (TextView) findViewById(R.id.shimikongjian);
        ruanjian= (ImageButton) findViewById(R.id.ruanjian);
        tongxun= (ImageButton) findViewById(R.id.tongxun);
        ImageView daheye= (ImageView) findViewById(R.id.daheye);
        AnimaUtils.panLeftAndRight(daheye,this);
        ImageView xiaoheyeheye= (ImageView) findViewById(R.id.xiaoheyeheye);
        AnimaUtils.youLeftAndRight(xiaoheyeheye,this);
        ImageView xitongxiangqin= (ImageView) findViewById(R.id.xitongxiangqin);
        xitongxiangqin.setOnClickListener(this);
        ImageView dxitongxiangqin= (ImageView) findViewById(R.id.dxitongxiangqin);
        dxitongxiangqin.setOnClickListener(this);
        TextView ma_shangyouhua= (TextView) findViewById(R.id.ma_shangyouhua);
        ma_shangyouhua.setOnClickListener(this);
        tongxunlu= (RelativeLayout) findViewById(R.id.tongxunlu);
        tongxunlu.setOnClickListener(this);
        ruanguan= (RelativeLayout) findViewById(R.id.ruanguan);
        ruanguan.setOnClickListener(this);
        simi= (RelativeLayout) findViewById(R.id.simi);
        simi.setOnClickListener(this);
        qinwei= (RelativeLayout) findViewById(R.id.qinwei);
        qinwei.setOnClickListener(this);
        // The status-bar spacer is sized to the status bar height so the title bar content sits
        // below it; background and spacer start fully transparent.
        titleBar =findViewById(R.id.titleBar);
        titleBar_Bg = titleBar.findViewById(R.id.bg);
        status_bar_fix = titleBar.findViewById(R.id.status_bar_fix);
        status_bar_fix.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this)));
        titleBar_title= (TextView) titleBar.findViewById(R.id.title);
        titleBar_Bg.setAlpha(0f);
        status_bar_fix.setAlpha(0);
        titleBar_title.setText("手机清理大师");
        relativeLayout= (RelativeLayout) findViewById(R.id.relativeLayout);
        HeaderWaveView waveView = (HeaderWaveView) findViewById(R.id.header_wave_view);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        final ScrollView mScrollView = (ScrollView) findViewById(R.id.sv);

        mHeaderWaveHelper = new HeaderWaveHelper(waveView, Color.parseColor("#802c90ff"), Color.parseColor("#402c90ff"), imageView);
        // Fades the title bar in over the first 100 px of scroll and pauses the header wave once
        // the header is mostly out of view.
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.d("TAG", "onScrollChange: "+mScrollView.getScrollY());
                // Alpha grows linearly with the scroll offset, for example 50 px gives 0.5; from
                // 86 px on it snaps to 1, so the bar is already opaque before reaching 100.
                if(mScrollView.getScrollY()<=100){
                float alpha= mScrollView.getScrollY()*1f/100;
                if(mScrollView.getScrollY()>85){
                    alpha= 1;
                }
                titleBar_Bg.setAlpha(alpha);
                status_bar_fix.setAlpha(alpha);
                titleBar_title.setText("手机清理大师");
            }
                // Past 85 px the wave is cancelled and the bar forced opaque, also for fast flings
                // that skip the range above; at 85 px or less every scroll event calls start
                // again.
                if(mScrollView.getScrollY()>85){
                    mHeaderWaveHelper.cancel();
                    titleBar_Bg.setAlpha(1);
                    status_bar_fix.setAlpha(1);
                    titleBar_title.setText("手机清理大师");
                }
                else{
                    mHeaderWaveHelper.start();
                }
            }
        });
        shuzhi= (TextView) findViewById(R.id.shuzhi);
        systemMessage=new SystemMessage(this);
        mCircleProgress1= (CircleProgress) findViewById(R.id.circle_progress_bar4);
        mCircleProgress2= (CircleProgress) findViewById(R.id.circle_progress_bar2);
        mCircleProgress3= (CircleProgress) findViewById(R.id.circle_progress_bar3);
        mWaveProgress= (WaveProgress) findViewById(R.id.wave_progress_bar);
        xiaoshi= (TextView) findViewById(R.id.xiaoshi);
        fenzhong= (TextView) findViewById(R.id.fenzhong);
        biaoti= (TextView) findViewById(R.id.biaoti);
        shouji= (ImageButton) findViewById(R.id.shouji);
        // Each tile position maps to one code in interfaceJump: 1 hardware info, 2 battery, 3
        // private space, 5 contacts, 6 app cleaning, 7 phone cleaning.
        findViewById(R.id.youanjian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceJump(1);
            }
        });
        findViewById(R.id.dyouanjian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceJump(2);
            }
        });
        findViewById(R.id.shimi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceJump(3);
            }
        });
        findViewById(R.id.tongxun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceJump(5);
            }
        });
        findViewById(R.id.ruanjian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceJump(6);
            }
        });
        findViewById(R.id.shouji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceJump(7);
            }
        });
        // Saved score, "-1" when none is stored; onTick reads it again on every tick, so the reset
        // below still reaches the countdown.
        shuizhit = (String)SharedPreferencesUtils.get(this,"fengshu","-1");
         // 3000 ms with a 300 ms interval gives about ten onTick calls before onFinish.
         timer=  new MyCountDownTimer(3000,300);
         isyouDong=true;
         if(timer!=null)
            timer.start();
          fishDrawableView = (FishDrawableView) findViewById(R.id.zhd);
          // "likaishijian" is written in onDestroy; when it is missing the default is now, so the
          // gap is 0 minutes and nothing is reset.
          long lishijian=(long)SharedPreferencesUtils.get(this,"likaishijian",System.currentTimeMillis());
          long jinrushijian=System.currentTimeMillis();
          long shijianjianju=jinrushijian-lishijian;
          fz=timerF(shijianjianju);
        Log.d("TAG", "onCreate: "+fz);
        // After five minutes or more away the saved score goes back to "-1", so the countdown
        // takes the random path again instead of settling on the old value.
        if (fz >= 5) {
            SharedPreferencesUtils.put(this, "fengshu", "-1");
            OptimizeNow.recordScanned(this, "-2");
        }
    }
    // 毫秒转换为分钟
    public long timerF(long shijianjianju){
        // Integer division drops partial minutes, for example 299999 ms gives 4 and 300000 ms
        // gives 5.
        return shijianjianju / 1000 / 60;
    }
    /**
     * Score string as last read from "fengshu"; onFinish decides between showing youHuaFen and
     * this stored value from it.
     */
    private String shuizhit;
    /**
     * Whole minutes between the last onDestroy and this onCreate.
     */
    private long fz;
    /**
     * Charging flag from the last battery callback; upDateFragment gets its own copy as a
     * parameter.
     */
    private boolean misBoolean;

    /**
     * When the app comes back from the background, restarts the score countdown and records the
     * return time under "qiqianshijian".
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(!isCurrentRunningForeground){
            isyouDong=true;
            if(timer!=null)
                timer.start();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日" );
            Date date  = new Date(System.currentTimeMillis());
            SharedPreferencesUtils.put(this,"qiqianshijian",System.currentTimeMillis());
            Log.d("TAG", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }
    /**
     * Created while the activity is being constructed on the main thread, so the worker started in
     * refreshData can post here and the gauges are updated on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            // Each of the three gauges follows the same rule: the value is applied only when not
            // negative, and the colour is chosen from it.
            if(msg.what==1){
                Bundle data = msg.getData();
                float d1 = data.getFloat("getMemory1");
                float d2 = data.getFloat("getMemory2");
                float d3 = data.getFloat("getMemory3");
                if(mCircleProgress1!=null){
                    if(d1>=0){
                        mCircleProgress1.setValue(d1);
                    }
                    // Below 30 uses the first colour set, 30 to under 50 the second, 50 to under
                    // 100 the red set; for example 45 picks the second set, and 100 or more leaves
                    // the previous colours in place.
                    if(d1< 30f){
                        mCircleProgress1.setGradientColors(mGradientColors3);
                    }else if( d1 < 50f){
                        mCircleProgress1.setGradientColors(mGradientColors2);
                    }else if( d1 < 100f){
                        mCircleProgress1.setGradientColors(mGradientColors1);
                    }
                }
                if(mCircleProgress2!=null){
                    if(d2>=0){
                        mCircleProgress2.setValue(d2);
                    }
                    if(d2< 30f){
                        mCircleProgress2.setGradientColors(mGradientColors3);
                    }else if( d2 < 50f){
                        mCircleProgress2.setGradientColors(mGradientColors2);
                    }else if( d2 < 100f){
                        mCircleProgress2.setGradientColors(mGradientColors1);
                    }
                }
                if(mCircleProgress3!=null){
                    if(d3>=0){
                        mCircleProgress3.setValue(d3);
                    }
                    if(d3< 30f){
                        mCircleProgress3.setGradientColors(mGradientColors3);
                    }else if( d3< 50f){
                        mCircleProgress3.setGradientColors(mGradientColors2);
                    }else if( d3< 100f){
                        mCircleProgress3.setGradientColors(mGradientColors1);
                    }
                }
            }
        }
    };
    /**
     * Loads the three gauge colour sets, then gathers memory use, CPU rate and SD-card use off the
     * main thread and posts them as message 1; it runs on every battery callback through
     * upDateFragment.
     */
    private void refreshData(){
        mGradientColors3[0] = getResources().getColor(R.color.qinse);
        mGradientColors3[1] = getResources().getColor(R.color.qinse);
        mGradientColors3[2] = getResources().getColor(R.color.qinse);
        mGradientColors2[0] = getResources().getColor(R.color.huang);
        mGradientColors2[1] = getResources().getColor(R.color.huang);
        mGradientColors2[2] = getResources().getColor(R.color.huang);
        mGradientColors1[0] = getResources().getColor(R.color.want_go_item_text_red_color);
        mGradientColors1[1] = getResources().getColor( R.color.want_go_item_text_red_color);
        mGradientColors1[2] = getResources().getColor( R.color.want_go_item_text_red_color);
        // A new thread per call, so frequent battery updates can have several readings in flight;
        // each posts its own message and the last one handled wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg=new Message();
                msg.what=1;
                Bundle bundle = new Bundle();
                bundle.putFloat("getMemory1", SystemMessage.getSystemMemory(MainActivity.this));
                bundle.putFloat("getMemory2",systemMessage.getProcessCpuRate());
                bundle.putFloat("getMemory3",systemMessage.getSDCardInfo());
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();

    }
    /**
     * Opens the screen for a tile code, passing the same number as request code except where
     * noted; codes 1, 3, 5 and 7 require AuthorityUtils.judgmentAuthority and show a toast
     * otherwise, code 4 does nothing, and unknown codes are ignored.
     */
    private void interfaceJump(final int pos) {
        if(pos==2){
            Intent intent=new Intent();
            intent.setClass(MainActivity.this, BatteryManagerActivity.class);
            startActivityForResult(intent,2);
        }
        else if(pos==1){
            if (AuthorityUtils.judgmentAuthority(this)) {
                Intent intent=new Intent();
                intent.setClass(MainActivity.this, HardwareInformationActivity.class);
                startActivityForResult(intent,1);
        }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "请打开读写权限", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        else if(pos==3){
            if (AuthorityUtils.judgmentAuthority(this)) {
                // When "isFast" is true or missing, DynamicPostActivity opens with request code 3;
                // otherwise SampleActivity opens with 301.
                isFast = (boolean) SharedPreferencesUtils.get(this, "isFast", true);
                if (isFast) {
                    startActivityForResult(new Intent(this, DynamicPostActivity.class), 3);
                } else {
                    startActivityForResult(new Intent(this, SampleActivity.class), 301);
                }
            }else {
            Toast.makeText(MainActivity.this, "请打开读写权限", Toast.LENGTH_SHORT).show();
            }
        }
        else if(pos==4){
        }
        else if(pos==5){
            if (AuthorityUtils.judgmentAuthority(this)) {
                Intent intent=new Intent();
                intent.setClass(MainActivity.this, ContactsActivity.class);
                startActivityForResult(intent,5);
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "请打开读写权限", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        else if(pos==6){
                // App cleaning goes through its own permission flow, not the storage check used by
                // the other tiles.
                appCleanClick();
        }
        else if(pos==7){
            if (AuthorityUtils.judgmentAuthority(this)) {
                Intent intent=new Intent();
                intent.setClass(MainActivity.this,MobilePhoneCleaningActivity.class);
                startActivityForResult(intent,7);
        }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "请打开读写权限", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }


    /**
     * Opens app cleaning on Android 5.0 and later once usage access is granted; without it, asks
     * first and sends the user to the system usage-access settings.
     */
    public void appCleanClick(){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                try {
                    // isStatAccessPermissionSet can throw PackageManager.NameNotFoundException,
                    // which the catch below only logs, so then neither the dialog nor the screen
                    // appears.
                    if (!AuthorityUtils.isStatAccessPermissionSet(this)) {


                        // Built with cancelable(false), so the dialog closes only through one of
                        // its two buttons; the negative button just dismisses it.
                        new MaterialDialog.Builder(this).cancelable(false).backgroundColor(Color.parseColor("#ffffffff")).title("权限通知").titleColor(Color.parseColor("#ff222222")).content("为应用设置权限").contentColor(Color.parseColor("#ff333333")).positiveText("确定").positiveColor(Color.parseColor("#ff222222")).negativeText("取消").negativeColor(Color.parseColor("#ff222222")).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            @SuppressLint("InlinedApi")
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Request code 8 means the return from settings also restarts the
                                // countdown, but the permission is not checked again until the
                                // next tap.
                                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 8);
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        }).show();
                    } else {
                        //跳转到App清理界面
                        Intent intent = new Intent(this, AppCleanActivity.class);
                        // Request code 9, followed by a slide-in transition that overrides the
                        // default.
                        startActivityForResult(intent,9);
                        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                    // Only logged, so a failed permission check leaves the user on this screen
                    // without feedback.
                    ex.printStackTrace();
                }

            }else {

                // Usage access settings and the check above need API 21, so older systems only get
                // a toast.
                Toast.makeText(this, "系统版本太低,必须在5.0以上", Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Stops the header wave and battery updates while hidden; onResume starts both again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHeaderWaveHelper.cancel();
        BatteryManager.batteryManager.unregister(this);
    }

    /**
     * Reapplies the saved skin and the private-space icon, then restarts the header wave and
     * battery updates with a listener that also refreshes the views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs the default skin first, then the saved one; when "huanfu" is true the second call
        // overrides the first, and with panduanfalsh true each blue-skin call restarts the
        // countdown.
        skinChange(0);
        boolean isHuanFu= (boolean) SharedPreferencesUtils.get(this,"huanfu",false);
        if(!isHuanFu){
            skinChange(0);
        }else {
            skinChange(1);
        }
                // The tinted icon is used only when "isFast" is false; otherwise the plain
                // resource icon and a different label colour are set, matching skinChange, which
                // also tints this icon only when "isFast" is false.
                boolean isFast = (boolean) SharedPreferencesUtils.get(this, "isFast", true);
                if (!isFast) {
                    Drawable up1 = ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_simi_02);
                    Drawable drawableUp1 = DrawableCompat.wrap(up1);
                    if (MinSkinColor.InterfaceColorTheme() == 0) {
                        DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(MainActivity.this, R.color.nanshe));
                        shimi.setImageDrawable(drawableUp1);
                    } else {
                        DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(MainActivity.this, R.color.feishe));
                        shimi.setImageDrawable(drawableUp1);
                    }
                    shimikongjian.setTextColor(getResources().getColor(R.color.znann));
                } else {
                    shimi.setImageResource(R.drawable.ic_simi_01);
                    shimikongjian.setTextColor(getResources().getColor(R.color.jinhuan));
                }
        // The listener is replaced after register, so readings delivered from here on go through
        // upDateFragment.
        mHeaderWaveHelper.start();
        BatteryManager.batteryManager.register(this);
        BatteryManager.batteryManager.setBatteryManagerLinster(new BatteryManagerLinster() {
            @Override
            public void getChargingTime(int power, int xiao, int fen, boolean isBoolean) {
                mpower = power;
                mxiao = xiao;
                mfen = fen;
                misBoolean = isBoolean;
                upDateFragment(isBoolean, power, xiao, fen);
            }
        });
    }
    /**
     * Writes one battery reading into the views, skipping any view that is null, then triggers a
     * fresh gauge reading through refreshData.
     */
    public void upDateFragment(boolean isBoolean, int power, int xiao, int fen){
        if(biaoti!=null){
            if(isBoolean){
                biaoti.setText("完全充满，预计还需");
            }else {
                biaoti.setText("预计可用");
            }
        }
        if(mWaveProgress!=null){
            // Power above 99 is clamped to 100, so the wave never shows more than full.
            if(power>99){
                mWaveProgress.setValue(100);
            }else
                mWaveProgress.setValue(power);
        }
        if(xiaoshi!=null){
            // Zero is shown as "00" but other values are not padded, for example 5 hours shows
            // "5".
            if(xiao==0){
                xiaoshi.setText("00");
            }else
                xiaoshi.setText(xiao+"");
        }
        if(fenzhong!=null){
            if(fen==0){
                fenzhong.setText("00");
            }else
                fenzhong.setText(fen+"");
        }
        // Couples the resource gauges to battery callbacks: they are refreshed only when a battery
        // reading arrives.
        refreshData();
    }

    /**
     * Saves today's date under "shijian" as a year-month-day string; called from onDestroy.
     */
    private void huoQuDangQian() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date  = new Date(System.currentTimeMillis());
        SharedPreferencesUtils.put(this,"shijian",simpleDateFormat.format(date));
    }

    /**
     * Returns true only when a running process has this app's process name and foreground
     * importance; onStop uses it to tell leaving the app from opening another screen of it.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            // Both the importance and the process name must match, so another foreground app
            // returns false.
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if(appProcessInfo.processName.equals(
                        this.getApplicationInfo().processName)) {
                    Log.d("TAG", "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d("TAG", "EntryActivity isRunningBackGround");
        return false;
    }
    /**
     * Routes taps from the views registered with this; the cleaning, private-space, app and
     * contacts rows and both system-detail icons reuse the interfaceJump codes of their tiles.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ma_shangyouhua:
                Intent intent=new Intent();
                intent.setClass(MainActivity.this,OptimizeNowActivity.class);
                startActivityForResult(intent,10);
                break;
            case R.id.qinwei:
                interfaceJump(7);
                break;
            case R.id.simi:
                interfaceJump(3);

                break;
            case R.id.ruanguan:
                interfaceJump(6);

                break;
            case R.id.tongxunlu:
                interfaceJump(5);
                break;
            case R.id.xitongxiangqin:
                interfaceJump(1);
                break;
            case R.id.dxitongxiangqin:
                interfaceJump(2);
                break;
            // ishuanFu is true while the blue skin (stored "huanfu" false) is shown, so each tap
            // switches to the other skin, also after the settings screen changed it.
            case R.id.huanfuan:
                ishuanFu=!(boolean)SharedPreferencesUtils.get(this,"huanfu",false);
                if(!ishuanFu){
                    skinChange(0);
                    ishuanFu=true;
                    SharedPreferencesUtils.put(this,"huanfu",false);
                }
                else{
                    skinChange(1);
                    ishuanFu=false;
                    SharedPreferencesUtils.put(this,"huanfu",true);
                }
                break;
            default:
                break;
        }

    }
    /**
     * Applies skin pos: SkinImp.setMsg gets the value after the six colour objects are built
     * around it, and MinSkinColor.InterfaceColorTheme then decides which branch runs, so the
     * branch comes from that static value and not directly from pos.
     */
    private void skinChange(final int pos){
        SkinImp skinImp=new SkinImp();
        MinSkinColor minSkinColor=new MinSkinColor(skinImp);
        BatteryManagerColor batteryManagerColor=new BatteryManagerColor(skinImp);
        HardwareInformationColor hardwareInformationColor=new HardwareInformationColor(skinImp);
        OptimizeNowColor optimizeNowColor=new OptimizeNowColor(skinImp);
        DeepCleaningColor deepCleaningColor=new DeepCleaningColor(skinImp);
        MobilePhoneCleaningColor mobilePhoneCleaningColor=new MobilePhoneCleaningColor(skinImp);
        // The colour objects are only created here and not kept, so anything they do happens
        // through SkinImp.
        skinImp.setMsg(pos);
        Drawable up = ContextCompat.getDrawable(this,R.drawable.ic_qingli);
        Drawable drawableUp = DrawableCompat.wrap(up);
        Drawable up1 = ContextCompat.getDrawable(this,R.drawable.ic_simi_02);
        Drawable drawableUp1 = DrawableCompat.wrap(up1);
        Drawable up2 = ContextCompat.getDrawable(this,R.drawable.ic_ruanjianguanli);
        Drawable drawableUp2 = DrawableCompat.wrap(up2);
        Drawable up3 = ContextCompat.getDrawable(this,R.drawable.ic_tongxunlu);
        Drawable drawableUp3 = DrawableCompat.wrap(up3);
        boolean isFast = (boolean) SharedPreferencesUtils.get(this,"isFast",true);

        // Theme 0 is the blue layout: blue tint, blue panel shown, red panel hidden; the other
        // branch does the reverse with the other colour.
        if(MinSkinColor.InterfaceColorTheme() == 0){
            DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this,R.color.nanshe));
            DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this,R.color.nanshe));
            DrawableCompat.setTint(drawableUp2, ContextCompat.getColor(this,R.color.nanshe));
            DrawableCompat.setTint(drawableUp3, ContextCompat.getColor(this,R.color.nanshe));
            titleBar_Bg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            status_bar_fix.setBackgroundColor(getResources().getColor(R.color.nanshe));
            lanshe.setVisibility(View.VISIBLE);
            hongse.setVisibility(View.GONE);
            shouji.setImageDrawable(drawableUp);
            // The private-space icon is replaced only when "isFast" is false, so otherwise it
            // keeps the plain resource icon.
            if(!isFast)
                shimi.setImageDrawable(drawableUp1);
            ruanjian.setImageDrawable(drawableUp2);
            tongxun.setImageDrawable(drawableUp3);
            // panduanfalsh is true only after a countdown finished or a screen returned, so the
            // first skinChange from onResume after onCreate does not start a second countdown.
            if(panduanfalsh)
            {
            isyouDong=true;
            if(timer!=null)
                timer.start();
            }

        }else {
            DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this,R.color.feishe));
            DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this,R.color.feishe));
            DrawableCompat.setTint(drawableUp2, ContextCompat.getColor(this,R.color.feishe));
            DrawableCompat.setTint(drawableUp3, ContextCompat.getColor(this,R.color.feishe));
            titleBar_Bg.setBackgroundColor(getResources().getColor(R.color.feishe));
            status_bar_fix.setBackgroundColor(getResources().getColor(R.color.feishe));
            lanshe.setVisibility(View.GONE);
            hongse.setVisibility(View.VISIBLE);
            shouji.setImageDrawable(drawableUp);
            if(!isFast)
            shimi.setImageDrawable(drawableUp1);
            ruanjian.setImageDrawable(drawableUp2);
            tongxun.setImageDrawable(drawableUp3);

        }
    }

    /**
     * Records the time when the app goes to the background, then stops the fish loop and the
     * countdown and resets the score so the next countdown starts again from 99.
     */
    @Override
    protected void onStop() {
        // Evaluated before super.onStop; onStart checks the saved value on return.
        isCurrentRunningForeground=isRunningForeground();
        if(!isCurrentRunningForeground){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日" );
            Date date  = new Date(System.currentTimeMillis());
            SharedPreferencesUtils.put(this,"qihoushijian",System.currentTimeMillis());
            Log.d("TAG", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
        // Clearing isyouDong ends any fish loop after its current sleep; stopYou stops the fish
        // view right away.
        isyouDong=false;
        if(fishDrawableView!=null)
            fishDrawableView.stopYou();
        panduanfalsh=false;
        if(timer!=null)
            timer.cancel();
        // Without this reset, a countdown restarted after returning would continue from the last
        // lowered score.
        youHuaFen=99;

        super.onStop();
    }
    /**
     * Static, so the flag is shared by all instances; set by onFinish and onActivityResult,
     * cleared in onStop and onDestroy, and read by skinChange.
     */
    private static boolean panduanfalsh=false;

    /**
     * Saves the date and leave time and stops the animation and countdown so no thread or timer
     * keeps updating views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        huoQuDangQian();
        panduanfalsh=false;
        isyouDong=false;
        if(fishDrawableView!=null)
            fishDrawableView.stopYou();
        if(timer!=null)
            timer.cancel();
        // Read by the next onCreate to decide whether five minutes have passed and the saved score
        // must be cleared.
        SharedPreferencesUtils.put(this,"likaishijian",System.currentTimeMillis());

        super.onDestroy();
    }

    /**
     * Every returning screen, including usage access settings, restarts the countdown and enables
     * the restart in skinChange, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isyouDong=true;
        panduanfalsh=true;
        if(timer!=null)
            timer.start();

    }

    /**
     * Inner class, so its callbacks use the activity's fields directly; CountDownTimer delivers
     * onTick and onFinish on the thread that created it, here the main thread.
     */
    class MyCountDownTimer extends CountDownTimer{

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows the final score, saving youHuaFen when none was stored, and on the blue skin
         * shimmers the text for about 1 s and starts the fish loop.
         */
        @Override
        public void onFinish() {
            panduanfalsh=true;
            // With nothing stored, the animated youHuaFen becomes the saved score, so later
            // countdowns in this session settle on it through the else branch of onTick.
            if(shuizhit.equals("-1")){
                shuzhi.setText(""+youHuaFen);
                hshuzhi.setText(""+youHuaFen);
                SharedPreferencesUtils.put(MainActivity.this,"fengshu",""+youHuaFen);
            }else {
                shuzhi.setText(""+shuizhit);
                hshuzhi.setText(""+shuizhit);
                SharedPreferencesUtils.put(MainActivity.this,"fengshu",""+ shuizhit);
            }
            // Only the blue skin runs the shimmer and fish loop; on the red skin the countdown
            // only sets the score.
            if(MinSkinColor.InterfaceColorTheme()==0){
                 shimmerText = (ShimmerLayout) findViewById(R.id.shimmer_text);
                shimmerText.startShimmerAnimation();
                // Each finished countdown writes a new thread into fishThread, which makes any
                // earlier loop fail its identity check and stop.
                fishThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shimmerText.stopShimmerAnimation();

                            }
                        });
                        // The panel is checked once after the shimmer, so a skin change later does
                        // not stop a running loop, while starting on the red skin runs no loop.
                        if (lanshe.getVisibility() == View.VISIBLE) {
                            // The loop ends when isyouDong goes false, which onStop and
                            // onDestroy do, or when a later countdown starts a newer loop. It is
                            // checked after each 2 s sleep, so one last move can still be posted.
                            while (isyouDong && Thread.currentThread() == fishThread) {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    final Random random = new Random();
                                // The fish target is random within twice the container width and
                                // its full height, for example 300 x 200 gives x in 0 to 599 and y
                                // in 0 to 199.
                                final int w = yuw1.getWidth() * 2;
                                final int h = yuw1.getHeight();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fishDrawableView.youdong(random.nextInt(w), random.nextInt(h));

                                    }
                                });
                                }
                        }
                    }
                });
                fishThread.start();
            }



        }
        /**
         * Lowers the score on each tick; with nothing stored it falls randomly toward the low 70s,
         * otherwise it falls until it reaches the stored value.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Read again on every tick so the five-minute reset in onCreate or a value written
            // elsewhere takes effect at once.
            shuizhit = (String)SharedPreferencesUtils.get(MainActivity.this,"fengshu","-1");
            if (shuizhit.equals("-1")) {
                Random random = new Random();
                int i = random.nextInt(10);
                int it = random.nextInt(5);
                // i is 0 to 9 and the step it is 0 to 4, so the score keeps falling while above 71
                // to 80; for example 82 with i = 3 is above 77 and drops by it, say 4, to 78, and
                // a last step can take it up to 4 below that limit.
                if (youHuaFen > 80 - i) {
                    youHuaFen -= it;
                    shuzhi.setText("" + youHuaFen);
                    hshuzhi.setText("" + youHuaFen);
                }
            } else {
                Random random = new Random();
                int it = random.nextInt(5);
                if (shuizhit != null) {
                    // The stored score must parse as an int; this file only saves "-1" or
                    // youHuaFen.
                    int ipt = Integer.parseInt(shuizhit);
                    youHuaFen -= it;
                    // youHuaFen shows while still above the stored score, then the stored value is
                    // shown; for example with "85" stored, 99 falls to 96, 93 and so on, then "85"
                    // stays, and after onActivityResult without onStop it shows the stored value
                    // at once.
                    if (ipt < youHuaFen) {
                        shuzhi.setText(""+youHuaFen);
                        hshuzhi.setText(""+youHuaFen);
                    }else if(null!=timer) {
                        shuzhi.setText("" + shuizhit);
                        hshuzhi.setText("" + shuizhit);
                    }
                }
            }

        }
    }
    /**
     * Same fish motion as the loop in onFinish but with 3 s steps, no check against fishThread and
     * a null check on the fish view, so it ends only when isyouDong goes false.
     */
    public void fishAnimation(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (lanshe.getVisibility() == View.VISIBLE) {
                    while (isyouDong) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        final Random random = new Random();
                        final int w = yuw1.getWidth() * 2;
                        final int h = yuw1.getHeight();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fishDrawableView != null)
                                    fishDrawableView.youdong(random.nextInt(w), random.nextInt(h));
                            }
                        });
                    }
                }
            }
        }).start();
    }
    /**
     * Gate for the fish loops; set true before each countdown start and false in onStop and
     * onDestroy.
     */
    private boolean isyouDong=true;


}
