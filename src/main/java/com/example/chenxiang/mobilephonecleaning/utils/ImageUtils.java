package com.example.chenxiang.mobilephonecleaning.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the private album: <external storage>/cellphonealarm/shoujifangdao/<epochMillis>.jpg.
 */
public class ImageUtils {

    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /** The image at path decoded in full, or null when it is missing or no image. */
    public static Bitmap getDiskBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Writes bitmap as a new album photo named after the current time (a later millisecond when that name is taken). */
    public static void saveFile(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new FileNotFoundException("no image to save");
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "cellphonealarm/shoujifangdao");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long millis = System.currentTimeMillis();
        File file = new File(dir, millis + ".jpg");
        while (!file.createNewFile()) {
            file = new File(dir, ++millis + ".jpg");
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
        }
    }
}
