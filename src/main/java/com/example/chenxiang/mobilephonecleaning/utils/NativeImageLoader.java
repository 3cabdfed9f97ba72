package com.example.chenxiang.mobilephonecleaning.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Decodes local images scaled down to the size they are shown at and keeps them in a memory cache
 * of an eighth of the heap, keyed by path and size.
 */
public class NativeImageLoader {
    private static final NativeImageLoader instance = new NativeImageLoader();

    private final LruCache<String, Bitmap> memCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public static NativeImageLoader getInstance() {
        return instance;
    }

    /** The image at path, sampled down to about width x height; null when it cannot be decoded. */
    public Bitmap loadImage(String path, int width, int height) {
        String key = path + "@" + width + "x" + height;
        Bitmap bitmap = memCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            memCache.put(key, bitmap);
        }
        return bitmap;
    }

    /** Drops every cached image. */
    public void trimMemCache() {
        memCache.evictAll();
    }
}
