/*
 * Holds one string, either an APK file path or an installed app's package name, for the icon
 * loader; toString gives it back, with null as "null".
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.apkicon;

public class ApkInfo {
    private String apkInfo;

    public String getApkInfo() {
        return apkInfo;
    }

    public ApkInfo() {
    }

    public ApkInfo(String address) {
        this.apkInfo = address;
    }

    @Override
    public String toString() {
        String result = "";
        result += apkInfo;
        return result;
    }
}
