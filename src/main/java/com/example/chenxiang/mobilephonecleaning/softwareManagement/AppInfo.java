/*
 * Mutable record describing one installed app for the software-management lists: package name,
 * icon, label, two sizes, last-use time, rate, usage time and two selection flags. Every field is
 * public and also has a getter and setter, so callers may read or change it either way.
 */
package com.example.chenxiang.mobilephonecleaning.softwareManagement;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String apkName;
    public Drawable iconImage;
    public String appName;
    public long totalSize;
    public long appSize;
    public long lastTime;
    public int rate;
    public long usageTime;
    /**
     * Selection flag set by the constructor; it is separate from issSeteced below, which has its
     * own accessors.
     */
    public boolean isCheck;


    public boolean isIssSeteced() {
        return issSeteced;
    }

    public void setIssSeteced(boolean issSeteced) {
        this.issSeteced = issSeteced;
    }

    /**
     * Second selection flag, starting false; the constructor leaves it alone.
     */
    public boolean issSeteced = false;


    /**
     * Copies each argument straight into the field of the same name, with no checks or unit
     * conversion.
     */
    public AppInfo(String apkName, Drawable iconImage, String appName, long totalSize, long appSize, long lastTime, int rate, long usageTime, boolean isCheck) {
        this.apkName = apkName;
        this.iconImage = iconImage;
        this.appName = appName;
        this.totalSize = totalSize;
        this.appSize = appSize;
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
