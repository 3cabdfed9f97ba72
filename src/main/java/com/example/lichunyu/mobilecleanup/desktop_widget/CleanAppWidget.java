/*
 * Shows the device's used memory on a home-screen widget and lets the user kill background apps
 * from it. Every redraw goes through onUpdate, which calls updateAppWidget for each widget id;
 * that method measures memory into the shared static fields, fills the percentage text, memory
 * text and progress bar, and binds the three click targets. Clicking the ball or refresh icon
 * sends a broadcast back to this class, which onReceive sends either to startClean or to
 * refreshData. startClean shows the clean spinner, queues the kills on a KillTaskAsync, waits two
 * seconds and then redraws every widget through stopClean.
 */
package com.example.lichunyu.mobilecleanup.desktop_widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.example.lichunyu.mobilecleanup.MainActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.util.MemoryUtil;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class CleanAppWidget extends AppWidgetProvider {
    static final String TAG = "CleanAppWidget";
    final static String EVENT_START_CLEAN = "event_start_clean";
    final static String EVENT_REFRESH_DATA = "event_refresh_data";
    final static String KEY_REFRESH_INT_DATA = "key_refresh_int_data";
    final static String TYPE_VALUE_REFRESH = "type_value_refresh";
    final static String KEY_PB_PROGRESS_INT_DATA = "key_pb_progress_int_data";
    final static String TYPE_VALUE_PROGRESS = "type_value_progress";
    final static int INNER_REQUEST_ID = 1;

    /**
     * These fields are static because a new provider instance may handle each broadcast, so they
     * carry the last measurement between instances; calculateMemory must run before they are read.
     */
    static long used = 0;
    static long total = 0;

    static float usedPercent = 0;

    ActivityManager mActivityManager;


    /**
     * The 0.01f factors cancel, so usedPercent is simply used / total as a float in 0..1. A total
     * of 0 does not throw: float division gives NaN or Infinity instead.
     */
    static void calculateMemory(Context context) {
        total = MemoryUtil.getTotalMemory(context);
        used = MemoryUtil.getUsedMemory(context);
        usedPercent = used * 0.01f / (total * 0.01f);
    }

    /**
     * Builds a fresh RemoteViews each time and pushes it whole, so anything not set here (the
     * spinner, the click bindings) is reset on every update.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_app_widget);


        calculateMemory(context);

        initViews(context, views);
        views.setViewVisibility(R.id.widget_pb_clean, View.GONE);
        setOnClickPendingIntent(context, views);
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private static void initViews(Context context, RemoteViews views) {
        calculateMemory(context);
        // 计算使用百分比
        float endPercent = usedPercent * 100f;
        // For example, 3 GB used of 4 GB gives usedPercent 0.75, endPercent 75.0, the text "75"
        // and a bar at 75 of 100; the cast truncates, so 74.9 shows as "75" but fills only 74.
        int endProgress = (int) endPercent;
        views.setTextViewText(R.id.widget_tv_percent,
                String.format(Locale.getDefault(), "%.0f", endPercent));
        views.setTextViewText(R.id.widget_tv_memory_info,
                String.format(Locale.getDefault(),
                        "已用内存 %s / %s", Formatter.formatFileSize(context, used),
                        Formatter.formatFileSize(context, total)));
        views.setViewVisibility(R.id.widget_pb_clean, View.GONE);
        views.setProgressBar(R.id.widget_pb_memory_progress, 100, endProgress, false);
    }

    /**
     * The three PendingIntents share request code INNER_REQUEST_ID but stay separate. The two
     * broadcasts differ by action, and the third is an activity intent, so FLAG_UPDATE_CURRENT
     * does not make one replace another.
     */
    private static void setOnClickPendingIntent(Context context, RemoteViews views) {
        //开始清理的点击事件 -- 点击中间ImageView的点击事件
        Intent intent = new Intent(context, CleanAppWidget.class);
        intent.setAction(EVENT_START_CLEAN);
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, INNER_REQUEST_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_fl_ball, pendingIntent);
        //生效途径
        //broadcastreceiver onReceive事件

        //刷新按钮的点击事件
        Intent refreshIntent = new Intent(context, CleanAppWidget.class);
        refreshIntent.setAction(EVENT_REFRESH_DATA);
        PendingIntent refreshPendingIntent = PendingIntent
                .getBroadcast(context, INNER_REQUEST_ID, refreshIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_iv_refresh, refreshPendingIntent);
        //生效途径
        //broadcastreceiver onReceive事件

        //主页图标的点击事件
        Intent navigateIntent = new Intent(context, MainActivity.class);
        PendingIntent navigatePendingIntent = PendingIntent
                .getActivity(context, INNER_REQUEST_ID, navigateIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_iv_home, navigatePendingIntent);
    }

    /**
     * Runs on the thread that delivered the broadcast. It first pushes a spinner-visible view to
     * all instances of this widget, then cleans, then redraws through stopClean whether the sleep
     * finishes or throws.
     */
    void startClean(final Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_app_widget);
        Intent intent = new Intent(context, CleanAppWidget.class);
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, INNER_REQUEST_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // During the clean the ball is bound to an intent with no action, so a tap in that time
        // reaches onReceive but matches none of its branches.
        views.setOnClickPendingIntent(R.id.widget_fl_ball, pendingIntent);
        views.setViewVisibility(R.id.widget_pb_clean, View.GONE);
        // Of the two visibility calls, only this later one takes effect.
        views.setViewVisibility(R.id.widget_pb_clean, View.VISIBLE);
        AppWidgetManager manger = AppWidgetManager.getInstance(context);
        ComponentName thisName = new ComponentName(context, CleanAppWidget.class);
        manger.updateAppWidget(thisName, views);
        try {
            //清除
            clean(context);
            //进度条模拟
            Thread.sleep(2 * 1000);
            stopClean(context);
        } catch (Exception e) {
            stopClean(context);
        }
    }

    /**
     * Picks the packages to kill by platform level and hands them to KillTaskAsync. The kills run
     * in the background, so they may still be in progress when stopClean redraws.
     */
    void clean(Context context) {
        Log.e(TAG, "clean ");
        // Set before either branch runs: getRunningPackageName and KillTaskAsync both read this
        // field and do nothing while it is null.
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= 22) {
            List<String> pkgNames = getAppPackageName(context);
            new KillTaskAsync().execute(pkgNames);
        } else {
            List<String> pkgNames = getRunningPackageName();
            new KillTaskAsync().execute(pkgNames);
        }
    }

    /**
     * Redraws every instance with fresh memory figures, which also hides the spinner. The toast is
     * wrapped so that a failure to show it cannot break the redraw.
     */
    void stopClean(Context context) {
        AppWidgetManager manger = AppWidgetManager.getInstance(context);
        ComponentName thisName = new ComponentName(context, CleanAppWidget.class);
        int[] ids = manger.getAppWidgetIds(thisName);
        onUpdate(context, manger, ids);
        try {
            Toast.makeText(context.getApplicationContext(), "清理成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            /*unused*/
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called first so the base class still routes the standard widget broadcasts to onUpdate
        // and onDisabled.
        super.onReceive(context, intent);
        if (intent == null) return;
        String action = intent.getAction();
        if (EVENT_START_CLEAN.equals(action)) {
            Log.e(TAG, "onReceive start clean");
            startClean(context);
        } else if (EVENT_REFRESH_DATA.equals(action)) {
            refreshData(context);
            try {
                Toast.makeText(context.getApplicationContext(), "刷新成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                /*unused*/
            }
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            // Any update broadcast, including the ones carrying a progress extra, is redrawn from
            // the current memory figures; the extra is not read on this path.
            refreshData(context);
        }
    }

    /**
     * Looks up every instance of this widget itself rather than trusting the ids in the intent, so
     * all of them are updated together.
     */
    void refreshData(Context context) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        ComponentName cmpName = new ComponentName(context, CleanAppWidget.class);
        int[] ids = instance.getAppWidgetIds(cmpName);
        onUpdate(context, instance, ids);
    }

    /**
     * registerBroadcast has an empty body, so updating each id in turn is the only effect here.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        registerBroadcast(context);
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        unregisterBroadcast(context);
    }

    /**
     * Collects every installed package except one listed by name, system apps and updated system
     * apps. A null context or a null package list gives an empty list.
     */
    private List<String> getAppPackageName(Context context) {
        List<String> pkgNames = new ArrayList<>();

        if (context != null) {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (PackageInfo info : packageInfos) {
                    if ("com.example.cleanupmaster".equals(info.packageName)) {
                        continue;
                    }
                    //排除系统应用
                    if ((info.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (
                            info.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue; //排除系统应用
                    }

                    pkgNames.add(info.packageName);
                }
            }
        }

        return pkgNames;
    }

    /**
     * Used below API 22: takes every package in every process whose importance number is above
     * IMPORTANCE_VISIBLE, that is, less important than visible. A package shared by several
     * processes appears once per process.
     */
    private List<String> getRunningPackageName() {
        List<String> pkgNames = new ArrayList<>();
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager
                    .getRunningAppProcesses();
            if (infoList != null) {
                for (int i = 0; i < infoList.size(); i++) {
                    ActivityManager.RunningAppProcessInfo appProcessInfo = infoList.get(i);
                    if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        String pkgList[] = appProcessInfo.pkgList;
                        for (int j = 0; j < pkgList.length; j++) {
                            String pkgName = pkgList[j];
                            pkgNames.add(pkgName);
                        }
                    }
                }
            }
        }

        return pkgNames;

    }

    /**
     * An inner class, so it reaches the outer instance's mActivityManager; the kills run off the
     * main thread.
     */
    class KillTaskAsync extends android.os.AsyncTask<List<String>, String, Void> {

        @Override
        protected Void doInBackground(List<String>[] params) {
            try {
                // Only the first list passed to execute is used.
                List<String> pkgNames = params[0];
                if (mActivityManager != null && pkgNames != null) {
                    for (String pkgName : pkgNames) {
                        mActivityManager.killBackgroundProcesses(pkgName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //埋点
            TrackUtil.track("桌面插件 -- 清理成功");
            TrackUtil.track("desktop_widget_clean_success", "桌面插件 -- 清理成功");
        }
    }

    void registerBroadcast(Context context) {
    }

    void unregisterBroadcast(Context context) {
    }
}
