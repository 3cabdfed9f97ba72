package com.example.chenxiang.mobilephonecleaning.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import com.example.lichunyu.mobilecleanup.App;

import java.util.ArrayList;
import java.util.List;

/**
 * What the photo picker (LocalAlbumActivity) and the private album share: the device's images, the
 * ones the user ticked, and whether the picker closed with a choice.
 */
public class LocalImageHelper {
    private static LocalImageHelper instance;

    private final List<LocalFile> images = new ArrayList<>();
    private final List<LocalFile> checkedItems = new ArrayList<>();
    private boolean resultOk;
    private int currentSize;

    public static synchronized LocalImageHelper getInstance() {
        if (instance == null) {
            instance = new LocalImageHelper();
        }
        return instance;
    }

    /** Reads the device's images from the media store, newest first. */
    public synchronized void initImage() {
        images.clear();
        Cursor cursor = App.getSharedApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                LocalFile file = new LocalFile();
                file.setOriginalUri(cursor.getString(0));
                images.add(file);
            }
        } finally {
            cursor.close();
        }
    }

    public List<LocalFile> getImages() {
        return images;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /** The number of photos the album holds now. */
    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    /** An image of the device, known by its file path. */
    public static class LocalFile {
        private String originalUri;

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        /** The file path of the image (the media store's _data column). */
        public String getDaPath() {
            return originalUri;
        }
    }
}
