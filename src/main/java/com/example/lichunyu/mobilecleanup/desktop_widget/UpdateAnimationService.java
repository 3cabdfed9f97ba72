/*
 * Plays the widget's progress-bar animation on the IntentService worker thread: it drains the bar
 * from a start value down to 0, then fills it from 0 up to an end value. Each step is sent as a
 * broadcast through WidgetHelper.notifyProgressBarProgress.
 */
package com.example.lichunyu.mobilecleanup.desktop_widget;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * 桌面小工具更新动画Service
 */

public class UpdateAnimationService extends IntentService {
    public static final String KEY_PROGRESS = "key_progress";

    private static final String SERVICE_NAME = "UpdateAnimationService";

    public UpdateAnimationService() {
        super(SERVICE_NAME);
    }

    public UpdateAnimationService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        int[] array = intent.getIntArrayExtra(KEY_PROGRESS);
        // The extra must be exactly [start, end]; a missing array or any other length is ignored.
        if (array == null || array.length != 2) return;
        onPublishProgress(getApplicationContext(), array);
    }

    /**
     * For example, [40, 75] sends 41 steps down at 30 ms each, about 1.2 s, then 76 steps up at 60
     * ms each, about 4.6 s. An interrupt only skips that one pause; the loop goes on.
     */
    private void onPublishProgress(Context context, int... values) {
        int startProgress = values[0];
        int endProgress = values[1];
        for (int i = startProgress; i >= 0; i--) {
            //更新progressbar progress
            WidgetHelper.notifyProgressBarProgress(context, i);
            Log.e(SERVICE_NAME, " i = " + i);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        for (int j = 0; j <= endProgress; j++) {
            //更新progressbar
            WidgetHelper.notifyProgressBarProgress(context, j);
            Log.e(SERVICE_NAME, " j = " + j);
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
