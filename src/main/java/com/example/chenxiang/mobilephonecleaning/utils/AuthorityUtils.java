/*
 * Two permission checks: one reports whether the app may read usage statistics, the other walks a
 * fixed list of runtime permissions and requests the first one that is missing. judgmentAuthority
 * asks for at most one permission per call and returns true only when every listed permission is
 * already granted, so it has to be called again to work through the list.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class AuthorityUtils {
    /**
     * Request codes passed to requestPermissions; the permission result callback receives the same
     * code.
     */
    private static final int REQUEST_CALL = 9;
    private static final int REQUEST_CAMERA = 8;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isStatAccessPermissionSet(Context c) throws PackageManager.NameNotFoundException {
        PackageManager pm = c.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(c.getPackageName(), 0);
        AppOpsManager aom = (AppOpsManager) c.getSystemService(Context.APP_OPS_SERVICE);
        //使用PACKAGE_USAGE_STATS权限检测，需要API Level 21以上
        aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, info.uid, info.packageName);
        return aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, info.uid, info.packageName) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean judgmentAuthority(Activity context) {

        // Stays false whenever a request is issued, because the request completes later and its
        // outcome is not known here.
        boolean judgment = false;


        // Checks run in this order and stop at the first denied permission, e.g. with contacts
        // granted but location denied, only ACCESS_COARSE_LOCATION is requested and false is
        // returned.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_CONTACTS}, REQUEST_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CAMERA);

        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_WIFI_STATE}, REQUEST_CAMERA);

        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.INTERNET}, REQUEST_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_WIFI_STATE}, REQUEST_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CHANGE_WIFI_STATE}, REQUEST_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WAKE_LOCK}, REQUEST_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CAMERA);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Last in the chain, and the only request sent with REQUEST_CALL instead of
            // REQUEST_CAMERA.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CALL);
        } else {
            // Reached only when every checked permission is already granted.
            judgment = true;
        }
        return judgment;

    }
}
