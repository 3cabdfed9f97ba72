/*
 * Mutable record for one row of the app-cleaning list, filled through a single constructor and
 * read by AppLibraryAdapter when it binds rows.
 */
package com.example.lichunyu.mobilecleanup.ui.appclean;

import android.graphics.drawable.Drawable;

public class AppInfo{
    Drawable iconImage;
    String appName;
    /**
     * Package-private and read directly by AppLibraryAdapter to pick the checked or unchecked
     * image; setCheck changes it.
     */
    boolean isCheck;
    long lastTime;
    /**
     * Shown by the adapter as a count when its left column is in mode 2.
     */
    int rate;
    long usageTime;
    long appSize;
    String apkName;
    long totalSize;
    /**
     * totalSize comes before appsize and both are longs, as are lastTime and usageTime, so swapped
     * arguments still compile; the adapter reads sizes as bytes and both times as milliseconds.
     */
    public AppInfo(String apkName,Drawable iconImage ,String appName ,long totalSize,long appsize ,long lastTime ,int rate ,long usageTime ,boolean isCheck) {
        this.apkName = apkName;
        this.iconImage = iconImage;
        this.appName = appName;
        this.totalSize = totalSize;
        this.appSize = appsize;
        this.lastTime = lastTime;
        this.rate = rate;
        this.usageTime = usageTime;
        this.isCheck = isCheck;
    }

    public Drawable getIconImage() {
        return iconImage;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getRate() {
        return rate;
    }

    public long getUsageTime() {
        return usageTime;
    }

    public long getAppSize() {
        return appSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getApkName() {
        return apkName;
    }

    public void setIconImage(Drawable iconImage) {
        this.iconImage = iconImage;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }
}
