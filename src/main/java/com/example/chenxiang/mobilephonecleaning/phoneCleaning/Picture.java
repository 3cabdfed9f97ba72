/*
 * Process-wide singleton holding two shared lists. Callers reach it through getInstance, and
 * either setter replaces the HotelEntity list by reference.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;


import java.util.ArrayList;

public class Picture {

    //人对应的对应的图片信息
    public ArrayList<HotelEntity> totalList = new ArrayList<>();

    //实际的全部图片
    public ArrayList<String> imagePath = new ArrayList<>();

    public void setTotalList(ArrayList<HotelEntity> totalList) {
        this.totalList = totalList;
    }

    public void PictureInit(ArrayList<HotelEntity> info) {
        this.totalList = info;
    }

    //单例
    private Picture() {
    }

    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates the single
     * instance lazily and only once.
     */
    private static class PictureHolder {
        private static Picture instance = new Picture();
    }

    public static Picture getInstance() {
        return PictureHolder.instance;
    }
}
