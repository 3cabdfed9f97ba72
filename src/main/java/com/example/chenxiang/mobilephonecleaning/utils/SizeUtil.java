/*
 * Reports the screen width in pixels from the context's display metrics.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

import android.content.Context;

public class SizeUtil {

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
