package com.example.chenxiang.mobilephonecleaning.photoalbum;

/**
 * One photo of the private album: its file path, the day it was taken ("yyyy年MM月dd日") and the
 * id of the sticky header that groups the photos of that day.
 */
public class GridItem {
    private String path;
    private String time;
    private int headerId;

    public GridItem(String path, String time) {
        this.path = path;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }
}
