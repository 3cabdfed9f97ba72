/*
 * Measures and empties the app's internal cache directory, and its external cache directory only
 * when external storage is mounted, walking each tree recursively.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存管理: the size of, and the deletion of, the app's own cache folders (internal and external).
 */
public class cacheDataManager {

    public static long getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    //删除文件夹里的内容, 文件夹本身留下
    private static void deleteDir(File dir) {
        // A null directory, as getExternalCacheDir can return, or a plain file, whose listFiles
        // gives null, is a no-op; the top folder itself is kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before it is deleted, because File.delete fails on a
                // non-empty directory.
                deleteDir(child);
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file == null ? null : file.listFiles();
        if (fileList != null) {
            for (File f : fileList) {
                // Directories add the sizes of their contents, files their lengths; a null or
                // unlistable folder counts as 0.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }
}
