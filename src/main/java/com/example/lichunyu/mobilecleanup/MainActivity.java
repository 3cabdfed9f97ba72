/*
 * Home screen of the cleaner: it shows used-RAM percent and available/total RAM, runs a one-tap
 * memory clean, and opens the other cleaning screens, asking for storage permission or usage
 * access first where they need it. A tap on the center view calls startClean, which takes the
 * shown figure as the baseline and hands a package list to KillTaskAsync. That task asks the
 * system to kill background processes for each package off the main thread and shows each name as
 * it goes. When it ends it re-reads available RAM: if the shown size changed and did not drop, it
 * stores the new figure, counts the freed amount down and opens the success screen after 1.5
 * seconds; otherwise it says memory is already at its best. The fields checkMemory, beforeClean,
 * afterClean and isLoop carry these figures between the task and the delayed callbacks, and
 * onDestroy empties the handler and cancels the task so queued callbacks and the task result are
 * dropped.
 */
package com.example.lichunyu.mobilecleanup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.activity.AppCleanActivity;
import com.example.chenxiang.mobilephonecleaning.activity.DynamicPostActivity;
import com.example.chenxiang.mobilephonecleaning.activity.PhoneActivity;
import com.example.chenxiang.mobilephonecleaning.activity.SampleActivity;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.example.lichunyu.mobilecleanup.desktop_widget.WidgetHelper;
import com.example.lichunyu.mobilecleanup.ui.CleanSuccessActivity;
import com.example.lichunyu.mobilecleanup.ui.MemoryActivity;
import com.example.lichunyu.mobilecleanup.ui.SettingsActivity;
import com.example.lichunyu.mobilecleanup.ui.fileclean.FileCleanActivity;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.AutoScanActivity;
import com.example.lichunyu.mobilecleanup.util.MemoryUtil;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.example.lichunyu.mobilecleanup.widget.CleanView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends CommonActivity {

    /**
     * Request codes for the three storage-permission prompts; onRequestPermissionsResult matches
     * on them to pick the screen to open once access is granted, so they must stay distinct.
     */
    private final static int AUTO_PERMISSION_REQUEST_CODE = 0x01;
    private final static int FILE_PERMISSION_REQUEST_CODE = 0x02;
    private final static int PICTURE_PERMISSION_REQUEST_CODE = 0x03;

    static final String TAG = "MainActivity -- ";
    /**
     * 是否循环检测内存
     */
    boolean isLoop = true;
    /**
     * 检测内存
     */
    long checkMemory = 0L;
    RelativeLayout usedMemoryLayout;
    RelativeLayout availAndTotalMemoryLayout;

    TextView releaseInfo;

    CleanView centerImage;
    ImageView centerImage_qinli;
    TextView dynamicInfo;

    private RelativeLayout floatLayout;
    TextView usedMemoryPercent;
    TextView availAndTotalMemory;
    TextView textClean;
    LinearLayout bannerViewContainer;
    /**
     * 手机 整体运行内存管理的工具类
     */
    ActivityManager mActivityManager = null;
    /**
     * 清理后的内存
     */
    long afterClean;
    /**
     * 清理前的内存
     */
    long beforeClean;

    /**
     * Main-looper handler for the delayed post-clean callback. onDestroy empties its queue and
     * sets it to null, which is why rotateAnimation checks for null before posting.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        usedMemoryLayout = findViewById(R.id.rl_used_memory_layout);
        availAndTotalMemoryLayout = findViewById(R.id.rl_avail_and_total_memory_layout);

        releaseInfo = findViewById(R.id.tv_release_space);
        centerImage = findViewById(R.id.centerImage);
        centerImage_qinli = findViewById(R.id.centerImage_qinli);
        dynamicInfo = findViewById(R.id.tv_dynamic_info);
        floatLayout = findViewById(R.id.floatLayout);

        usedMemoryPercent = findViewById(R.id.tv_used_memory_percent);
        availAndTotalMemory = findViewById(R.id.tv_avail_and_total_memory_size);
        textClean = findViewById(R.id.tv_tips_clean);
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        centerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startClean();
            }
        });

        // checkMemory is the last available-RAM figure shown to the user. beforeClean is the
        // baseline for the freed amount. It is set here and again from checkMemory when each clean
        // starts, so every result is measured against the figure shown just before that clean.
        checkMemory = MemoryUtil.getAvailMemory(this);
        beforeClean = checkMemory;

        centerImage.setCurrentState(CleanView.STATE_INIT);
        centerImage_qinli.setImageResource(R.drawable.home_icon_qinli);
        setCheckMemory();
        // The float container starts hidden; it reaches the base class through getFloatView.
        floatLayout.setVisibility(View.GONE);

        // Banner and float ads are requested through the base class, which gets their containers
        // from getBannerView and getFloatView.
        if (Locale.getDefault().getLanguage().equals("zh") || !"huawei".equalsIgnoreCase("xiaomi")) {
            //显示banner广告
            showBannerAd();
            //显示float广告
            showFloatAd();
        }

    }

    /**
     * 设置数据
     */
    void setCheckMemory() {
        // If any of the three views is missing from the layout, nothing is updated, not even the
        // switch back to the idle layout.
        if (usedMemoryPercent != null && availAndTotalMemory != null && dynamicInfo != null) {
            hideDynamic();
            // The used fraction is scaled to a percent and rounded to no decimals, e.g. 0.634
            // gives 63.4 and shows as "63%".
            usedMemoryPercent.setText(String.format("%.0f%%", MemoryUtil.getUsedMemoryPercent(this) * 100));
            // Shows the stored checkMemory rather than a fresh reading, so the available figure
            // changes only when startup or a successful clean updates that field; the total is
            // read fresh each time.
            availAndTotalMemory.setText(String.format("%s / %s",
                    Formatter.formatFileSize(this, checkMemory),
                    Formatter.formatFileSize(this, MemoryUtil.getTotalMemory(this)))
            );
        }

    }

    /**
     * Idle layout: tip text and both memory rows visible, progress line hidden. showDynamic below
     * is its exact inverse, used while scanning or showing a message.
     */
    void hideDynamic() {
        textClean.setVisibility(View.VISIBLE);
        dynamicInfo.setVisibility(View.GONE);
        availAndTotalMemoryLayout.setVisibility(View.VISIBLE);
        usedMemoryLayout.setVisibility(View.VISIBLE);
    }

    void showDynamic() {
        textClean.setVisibility(View.GONE);
        dynamicInfo.setVisibility(View.VISIBLE);
        availAndTotalMemoryLayout.setVisibility(View.GONE);
        usedMemoryLayout.setVisibility(View.GONE);
    }

    /**
     * Switches the center to the cleaning look, then 1500 ms later restores the idle look. Only
     * when the last task left isLoop false does that callback also stop the looping clean
     * animation and open the success screen with the freed amount.
     */
    private void rotateAnimation() {
        centerImage_qinli.setImageResource(R.drawable.xinzeng_icon_qinlizhong);
        centerImage.setCurrentState(CleanView.STATE_CLEANING);
        showDynamic();

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // All view work is skipped if the activity is finishing by the time the delay
                    // ends.
                    if (!isFinishing()) {
                        centerImage.setCurrentState(CleanView.STATE_INIT);
                        centerImage_qinli.setImageResource(R.drawable.home_icon_qinli);
                        if (!isLoop) {
                            stopCleaningAnimation();
                            // Freed amount is RAM free after the kill pass minus the figure shown
                            // before it, e.g. 812 MB after and 700 MB before gives 112 MB.
                            long value = (afterClean - beforeClean);
                            setCheckMemory();
                            // A negative difference (less RAM free than before the clean) is reported as
                            // 100000 bytes instead of a negative size.
                            showAc(getResources().getString(R.string.successfully_cleaned) + Formatter.formatFileSize(MainActivity.this, value < 0 ? 100000 : value) + getResources().getString(R.string.space));
                        }
                    }
                }
            }, 1500);
        }
    }

    /**
     * 数字动画
     */
    private void numberAnimation() {
        // Counts the freed amount down to zero over 1.5 seconds in releaseInfo, then hides that
        // label when the animation ends.
        long value = (afterClean - beforeClean);
        Log.e(TAG, "start value span : " + value);
        releaseInfo.setVisibility(View.VISIBLE);
        // The first text carries the can_clean_up suffix; each animation frame replaces it with
        // the bare size.
        releaseInfo.setText(Formatter.formatFileSize(this,value) + getResources().getString(R.string.can_clean_up));
        ValueAnimator valueNumberAnimator = ValueAnimator.ofFloat(value, 0).setDuration(1500);
        // Deceleration makes the count fall fast at first and slowly near zero.
        valueNumberAnimator.setInterpolator(new DecelerateInterpolator());
        valueNumberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A failure in one frame is only logged, so the count carries on with the next
                // frame.
                try {
                    Float value = (Float) animation.getAnimatedValue();
                    Log.e(TAG, "Animation value 1 : " + value);
                    String str = Formatter.formatFileSize(MainActivity.this, value.longValue());
                    releaseInfo.setText(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Animation value 2 : " + e.getMessage());
                }
            }
        });
        valueNumberAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.e(TAG, "Animation end : " + animation.getDuration());
                releaseInfo.setVisibility(View.GONE);
            }
        });
        valueNumberAnimator.start();
    }

    /**
     * 清理进度
     */
    Animation cleanAnimation;
    /**
     * Set by stopCleaningAnimation so the end listener stops restarting the clean animation;
     * startCleaningAnimation clears it again.
     */
    boolean animationStop = false;

    /**
     * Loads a new clean animation on each call and makes it loop by restarting itself in
     * onAnimationEnd until animationStop is set, then starts it on the center icon.
     */
    private void cleanAnimation() {
        cleanAnimation = AnimationUtils.loadAnimation(this, R.anim.clean_animation);
        cleanAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        cleanAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The loop comes from restarting on end, not from a repeat count, so this flag
                // check is the only thing that ends it.
                if (!animationStop) {
                    centerImage_qinli.startAnimation(cleanAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startCleaningAnimation();
    }

    void startCleaningAnimation() {
        if (centerImage_qinli != null && cleanAnimation != null) {
            animationStop = false;
            centerImage_qinli.startAnimation(cleanAnimation);
        }
    }

    /**
     * The flag is set before cancel because cancelling a running Animation fires onAnimationEnd,
     * which would otherwise start the animation again.
     */
    void stopCleaningAnimation() {
        if (centerImage_qinli != null && cleanAnimation != null) {
            animationStop = true;
            cleanAnimation.cancel();
            centerImage_qinli.clearAnimation();
        }
    }

    /**
     * 缩放动画
     */
    Animation scanAnim;
    /**
     * The bounce scale plays once each time the screen comes to the front; onPause clears it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startScanAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScaleAnimation();
    }

    /**
     * Loaded once and cached, so each resume replays the same Animation instance.
     */
    private Animation getScaleAnimation() {
        if (scanAnim != null) {
            return scanAnim;
        } else {
            scanAnim = AnimationUtils.loadAnimation(this, R.anim.scale_animation);
            scanAnim.setInterpolator(new BounceInterpolator());
            // With fill-after off, the icon returns to its normal size when the scale ends.
            scanAnim.setFillAfter(false);
            return scanAnim;
        }
    }

    void startScanAnimation() {
        if (centerImage_qinli != null) {
            centerImage_qinli.startAnimation(getScaleAnimation());
        }
    }

    /**
     * clearAnimation removes whatever animation the icon currently holds.
     */
    void stopScaleAnimation() {
        if (centerImage_qinli != null) {
            centerImage_qinli.clearAnimation();
        }
    }


    /**
     * 清理后台进程
     */
    class KillTaskAsync extends AsyncTask<List<String>, String, Void> {

        /**
         * Runs off the main thread: asks the system to kill background processes for each package
         * in the first list argument and publishes each name as progress. Any exception ends the
         * loop early and is only printed; onPostExecute still runs afterwards.
         */
        @Override
        protected Void doInBackground(List<String>... strings) {
            try {
                List<String> pkgNames = strings[0];
                for (String pkgName : pkgNames) {
                    mActivityManager.killBackgroundProcesses(pkgName);
                    publishProgress(pkgName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Shows the package just processed in the progress line.
            if (values != null && values.length > 0) {
                if (dynamicInfo != null) {
                    dynamicInfo.setText(values[0]);
                }
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(TAG, "onPostExecute");
            centerImage.setCurrentState(CleanView.STATE_INIT);

            // Fresh reading after the kill pass; it becomes afterClean whichever way the
            // comparison below goes.
            long availRAMSize = MemoryUtil.getAvailMemory(MainActivity.this);
            String str = Formatter.formatFileSize(MainActivity.this, availRAMSize);
            String str2 = Formatter.formatFileSize(MainActivity.this, checkMemory);
            Log.e(TAG, "a1 " + str + " a2 " + str2);
            afterClean = availRAMSize;
            hideDynamic();
            //通知小部件更新RAM
            WidgetHelper.notifyWidgetData(MainActivity.this);
            if (null != str && null != str2) {
                // Counts as a success only if the formatted sizes differ and RAM did not fall.
                // Because the formatted text is compared, a gain too small to change the shown
                // size, e.g. a few kilobytes on a gigabyte figure, is treated as no change.
                if ((!str.equalsIgnoreCase(str2))
                        && availRAMSize >= checkMemory) {
                    // isLoop false tells the delayed callback in rotateAnimation to stop the clean
                    // animation and open the success screen.
                    isLoop = false;
                    // The new reading becomes both the shown figure and the baseline for the next
                    // clean.
                    checkMemory = availRAMSize;
                    centerImage.setCurrentState(CleanView.STATE_INIT);
                    centerImage_qinli.setImageResource(R.drawable.home_icon_qinli);
                    setCheckMemory();

                    // numberAnimation reads afterClean minus beforeClean, so afterClean must
                    // already be set; rotateAnimation posts the callback that stops the loop
                    // cleanAnimation starts here.
                    numberAnimation();
                    rotateAnimation();
                    cleanAnimation();

                } else {
                    // isLoop true makes any pending rotateAnimation callback skip the success
                    // screen.
                    isLoop = true;
                    showDynamic();
                    dynamicInfo.setText("内存清理已达最佳");
                    // After 1200 ms setCheckMemory switches back to the idle layout, replacing the
                    // message.
                    dynamicInfo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCheckMemory();
                        }
                    }, 1200);
                }
            }
        }
    }

    KillTaskAsync mKillTaskAsync;

    private void startClean() {
        TrackUtil.track("首页 - 一键加速");
        TrackUtil.track("cleanup_master_e_id_21", "首页 - 一键加速");
        centerImage.setCurrentState(CleanView.STATE_SCANNING);
        showDynamic();
        beforeClean = checkMemory;

        // On API 22 and up the kill list is the installed non-system packages; older releases use
        // the packages of running processes that rank below visible.
        if (Build.VERSION.SDK_INT >= 22) {
            List<String> packageName = getAppPackageName();
            mKillTaskAsync = new KillTaskAsync();
            mKillTaskAsync.execute(packageName);
        } else {
            List<String> runningPackageName = getRunningPackageName();
            mKillTaskAsync = new KillTaskAsync();
            mKillTaskAsync.execute(runningPackageName);
        }
    }

    /**
     * 获取已安装应用的包名
     */
    private List<String> getAppPackageName() {
        PackageManager pManager = getPackageManager();
        List<String> pkgNames = new ArrayList<>();
        // Flags 0 asks for no extra package details; only each package's name and application
        // flags are read below.
        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                Log.e(TAG, "package " + packageInfo.packageName);
                // Keeps a package only if it is neither a system app nor an updated system app and
                // is not the package named here.
                if (!"com.demoowner.cleanupmaster".equals(packageInfo.packageName) && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    pkgNames.add(packageInfo.packageName);
                }
            }
        }
        return pkgNames;
    }

    /**
     * Collects every package of each running process whose importance value is above
     * IMPORTANCE_VISIBLE, meaning it ranks below visible. A package listed by two such processes
     * is added twice; a null process list gives an empty result.
     */
    private List<String> getRunningPackageName() {
        List<String> pkgNames = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            int count = runningAppProcesses.size();
            for (int i = 0; i < count; i++) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = runningAppProcesses.get(i);
                Log.e(TAG, "1 " + appProcessInfo.processName);
                if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    String[] pkgList = appProcessInfo.pkgList;
                    for (int j = 0; j < pkgList.length; j++) {
                        pkgNames.add(pkgList[j]);
                    }
                }
            }
        }
        return pkgNames;
    }

    /**
     * 自动扫描
     */
    public void autoClick(View view) {
        // Without read access, asks for read and write storage and carries on in
        // onRequestPermissionsResult; with it, opens the auto-scan screen directly. Tracking runs
        // only on the direct path.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, AUTO_PERMISSION_REQUEST_CODE);
        } else {
            Intent intent = new Intent(this, AutoScanActivity.class);
            startActivity(intent);
            TrackUtil.track("首页 - 垃圾清理");
            TrackUtil.track("cleanup_master_e_id_22", "首页 - 垃圾清理");
        }
    }

    /**
     * 文件清理
     */
    public void fileClick(View v) {
        // Same pattern as autoClick, but asks for read access only.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, FILE_PERMISSION_REQUEST_CODE);
        } else {
            Intent intent = new Intent(this, FileCleanActivity.class);
            startActivity(intent);
            TrackUtil.track("首页 - 文件清理");
            TrackUtil.track("cleanup_master_e_id_23", "首页 - 文件清理");
        }
    }

    /**
     * 软件清理
     */
    public void appCleanClick(View v) {
        // On API 21 and up usage access is checked first. The dialog's positive button opens the
        // system usage-access settings; the negative button only closes it.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                //查看是否有使用权限
                boolean permission = isStatAccessPermissionSet(this);
                if (!permission) {
                    new MaterialDialog.Builder(this)
                            .cancelable(false)
                            .backgroundColor(Color.parseColor("#ffffffff"))
                            .title(getResources().getString(R.string.permission_notification))
                            .titleColor(Color.parseColor("#ff222222"))
                            .content(getResources().getString(R.string.set_permissions))
                            .contentColor(Color.parseColor("#ff333333"))
                            .positiveText(getResources().getString(R.string.ok))
                            .positiveColor(Color.parseColor("#ff222222"))
                            .negativeText(getResources().getString(R.string.cancel))
                            .negativeColor(Color.parseColor("#ff222222"))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    }).show();
                } else {
                    Intent intent = new Intent(this, AppCleanActivity.class);
                    startActivity(intent);
                    TrackUtil.track("首页 - 软件清理");
                    TrackUtil.track("cleanup_master_e_id_25", "首页 - 软件清理");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "系统版本太低,必须在5.0以上", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除照片
     */
    public void pictureClick(View v) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PICTURE_PERMISSION_REQUEST_CODE);
        } else {
            Intent intent = new Intent(this, PhoneActivity.class);
            startActivity(intent);
            TrackUtil.track("首页 - 照片清理");
            TrackUtil.track("cleanup_master_e_id_25", "首页 - 照片清理");
        }
    }

    /**
     * 内存清理
     */
    public void memoryClick(View v) {
        Intent intent = new Intent(this, MemoryActivity.class);
        startActivity(intent);
        TrackUtil.track("首页 - 内存清理");
        TrackUtil.track("cleanup_master_e_id_26", "首页 - 内存清理");
    }

    public void secretClick(View view) {
        TrackUtil.track("首页 - 私密相册");
        TrackUtil.track("cleanup_master_e_id_27", "首页 - 私密相册");
        // isFast defaults to true when unset, so the dynamic-password screen is chosen; the two
        // screens are started for result under request codes 3 and 301.
        boolean isFast = (boolean) SharedPreferencesUtils.get(this, "isFast", true);
        if (isFast) {//动态密码
            startActivityForResult(new Intent(this, DynamicPostActivity.class), 3);
        } else {//固定密码
            startActivityForResult(new Intent(this, SampleActivity.class), 301);
        }
    }


    /**
     * 打开成功页面
     */
    public void showAc(String string) {
        // The formatted message travels to the success screen as the "memory" extra.
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory", string);
        startActivity(intent);
    }

    /**
     * 查看手机使用权限
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean isStatAccessPermissionSet(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Looks up this app's uid, then asks AppOpsManager about the usage-stats operation; any
        // mode other than MODE_ALLOWED counts as not granted. A failed package lookup throws
        // NameNotFoundException, which appCleanClick catches.
        ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
        return aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each code opens the screen its click handler would have opened. Only the first grant
        // result is checked, so for the auto-scan request the read grant is enough; a denial does
        // nothing.
        if (requestCode == PICTURE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, PhoneActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == FILE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, FileCleanActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == AUTO_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, AutoScanActivity.class);
                startActivity(intent);
            }
        }
    }

    public void scoreClick(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mKillTaskAsync != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no view is
            // touched after destroy.
            mKillTaskAsync.cancel(true);
            mKillTaskAsync = null;
        }
        super.onDestroy();
    }

    @Override
    public ViewGroup getBannerView() {
        // Looked up on first use and cached for later calls.
        if (bannerViewContainer == null) {
            bannerViewContainer = findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        return floatLayout;
    }

    @Override
    public String[] getAdType() {
        // No ad types, and null native, video and interstitial containers: only the banner and
        // float containers are supplied.
        return new String[0];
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

}
