package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import java.util.ArrayList;

/**
 * One group of similar photos: its tag (the date shown on the section header) and its images.
 */
public class HotelEntity {

    private String tagName;
    public ArrayList<ImageInfo> imageInfoList;

    public HotelEntity(String tagName, ArrayList<ImageInfo> imageInfoList) {
        this.tagName = tagName;
        this.imageInfoList = imageInfoList;
    }

    public String getTagName() {
        return tagName;
    }

    public ArrayList<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }
}
