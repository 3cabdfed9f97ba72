/*
 * Static PackageManager helpers: one loads an icon by installed package name, and the other two
 * read an APK file on disk for its icon or its package name. Each returns null when the context or
 * string is null or when any exception is thrown, so callers check for null instead of catching.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.apkicon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class Utils {
    public static Drawable getInstalledAppIcon(Context context, String packageName) {
        Drawable drawable = null;
        if (context != null && packageName != null) {
            try {
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                // Throws NameNotFoundException for a package that is not installed; the catch
                // turns that into a null icon.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                drawable = packageManager.getApplicationIcon(applicationInfo);
            } catch (Exception e) {

            }
        }
        return drawable;
    }

    public static Drawable getUninstalledAppIcon(Context context, String apkAbsolutePath) {
        Drawable drawable = null;
        if (context != null && apkAbsolutePath != null) {
            try {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apkAbsolutePath, PackageManager.GET_ACTIVITIES);
                // getPackageArchiveInfo returns null for a file it cannot parse; the dereference
                // then throws, and the catch yields null.
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // loadIcon reads resources from these paths; setting both to the archive makes it
                // load the icon from this APK file.
                applicationInfo.sourceDir = apkAbsolutePath;
                applicationInfo.publicSourceDir = apkAbsolutePath;
                drawable = packageInfo.applicationInfo.loadIcon(pm);
            } catch (Exception e) {

            }
        }
        return drawable;
    }

    public static String getPackageName(Context context, String apkAbsolutePath) {
        String packageName = null;
        if(context != null && apkAbsolutePath != null){
            try{
                PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageArchiveInfo(apkAbsolutePath,PackageManager.GET_ACTIVITIES);
                // An unparsable file gives a null PackageInfo here as well, so the result stays
                // null.
                packageName = packageInfo.packageName;
            }catch(Exception e){

            }
        }
        return packageName;
    }
}
