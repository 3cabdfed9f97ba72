/*
 * Reads RAM figures from ActivityManager.MemoryInfo, which each call fills in afresh, and derives
 * used memory as total minus available. Every method returns 0 for a null context.
 */
package com.example.lichunyu.mobilecleanup.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtil {
    /**
     * 获取可用内存
     */
    public static long getAvailMemory(Context context) {
        if (context == null) {
            return 0;
        }

        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return mi.availMem;
    }

    /**
     * 获取已用内存
     */
    public static long getUsedMemory(Context context) {
        if (context == null) {
            return 0;
        }

        // Total and available come from two separate queries, so the difference can drift slightly
        // from a single snapshot.
        return getTotalMemory(context) - getAvailMemory(context);
    }

    /**
     * 获取总内存
     */
    public static long getTotalMemory(Context context) {
        if (context == null) {
            return 0;
        }

        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return mi.totalMem;
    }

    /**
     * 获取内存使用百分比
     */
    public static float getUsedMemoryPercent(Context context) {
        if (context == null) {
            return 0;
        }

        long availMemory = getAvailMemory(context);
        long totalMemory = getTotalMemory(context);
        long usedMemory = totalMemory - availMemory;

        // Returns a fraction: 4 GB total with 1 GB available gives 3 GB used and 0.75; the 0.01F
        // factors cancel and only force float division.
        return (usedMemory * 0.01F) / (totalMemory * 0.01F);
    }
}
