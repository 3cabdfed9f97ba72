package com.example.lichunyu.mobilecleanup.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 文件操作: sizes, names, deletion and opening a file in another app.
 */
public class FileUtils {

    /**
     * Size of a file, or the sum of all files under a directory.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static String getFileName(File file) {
        return file == null ? "" : file.getName();
    }

    /**
     * Deletes a file, or a directory with everything under it.
     */
    public static boolean deleteFileOrDir(String path) {
        if (path == null) return false;
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Opens the file in an app that views the given MIME type; does nothing when none can (or when
     * the system refuses to hand a file:// address to another app, Android 7.0 and later).
     */
    public static void openIntent(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
