package com.example.lichunyu.mobilecleanup.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 垃圾文件类型判断 (garbage scan categories) and the MIME type of a file.
 */
public class MimeTypes {

    /**
     * Files above 10 MB count as big files, as on the file-cleaning screen.
     */
    static final long BIG_FILE_SIZE = 10 * 1024 * 1024;

    public static boolean isEmptyDir(File file) {
        if (file == null || !file.isDirectory()) return false;
        String[] names = file.list();
        return names != null && names.length == 0;
    }

    public static boolean isApk(File file) {
        return hasExtension(file, "apk");
    }

    public static boolean isTempFile(File file) {
        return hasExtension(file, "tmp") || hasExtension(file, "temp");
    }

    public static boolean isLog(File file) {
        return hasExtension(file, "log");
    }

    /**
     * Files in a .thumbnails folder (where the gallery keeps its thumbnails) and .thumbdata files.
     */
    public static boolean isThumbnails(File file) {
        if (file == null || !file.isFile()) return false;
        File parent = file.getParentFile();
        return (parent != null && ".thumbnails".equalsIgnoreCase(parent.getName()))
                || file.getName().toLowerCase(Locale.US).startsWith(".thumbdata");
    }

    public static boolean isBigFile(File file) {
        return file != null && file.isFile() && file.length() > BIG_FILE_SIZE;
    }

    /**
     * MIME type from the file's extension, or any type when it has none or is unknown.
     */
    public static String getMimeType(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file));
        return type != null ? type : "*/*";
    }

    private static boolean hasExtension(File file, String ext) {
        return file != null && file.isFile() && ext.equals(extension(file));
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
