/*
 * Helpers for screen layout and size display: the system status bar height looked up by resource
 * name, and byte counts turned into text or megabytes.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

import android.content.Context;

import java.text.DecimalFormat;

public class Utils {

    /**
     * The platform's status bar height in pixels, 0 where it has none.
     */
    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Uses the largest binary unit the value reaches, with two decimals; e.g. 1536 gives 1.50KB
     * and 1023 gives 1023.00B, while zero gets the short form 0B.
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "GB";
    }

    /**
     * Bytes to megabytes, kept to two decimals.
     */
    public static double unitConversion(long size) {
        // Rounds to hundredths; e.g. 1572864 bytes gives round(150.0) / 100 = 1.5.
        return Math.round(size * 100.0 / 1048576) / 100.0;
    }
}
