package com.example.lichunyu.mobilecleanup.desktop_widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 为处理Widget提供了帮助 如果要更改Widget 请在此类编写新方法
 */

public class WidgetHelper {
    final static String TAG = "WidgetHelper";

    /**
     * 请提供Context 来刷新Widget
     *
     * @param context context 可以是Service和Activity的Context
     */
    public static void notifyWidgetData(Context context) {
        //ACTION_APPWIDGET_UPDATE 会刷新onUpdate()方法回调
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Addressed to this app: from Android 8.0 an implicit broadcast no longer reaches a
        // receiver declared in the manifest.
        intent.setPackage(context.getPackageName());
        // Carries no widget ids; CleanAppWidget.onReceive handles it by redrawing every instance
        // itself.
        context.sendBroadcast(intent);
    }

    /**
     * 刷新ProgressBar进度条
     *
     * @param progress 当前进度
     */
    public static void notifyProgressBarProgress(Context context, int progress) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setType(CleanAppWidget.TYPE_VALUE_PROGRESS);
        // Named to the widget itself: the type keeps it from matching the receiver's intent filter.
        intent.setClass(context, CleanAppWidget.class);
        // One broadcast is sent per progress step.
        intent.putExtra(CleanAppWidget.KEY_PB_PROGRESS_INT_DATA, progress);
        Log.e(TAG, "progress " + progress);
        context.sendBroadcast(intent);
    }
}
