package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import java.util.Date;

/**
 * One image of the media store with what the similar-photo search compares: the perceptual hash
 * of its downsampled pixels and their average.
 */
public class LocalImage {

    private String filePath;
    private String uri;
    private String sourceHashCode;
    private int avgPixel;
    public long fileSize;
    private Date date;

    public LocalImage(String filePath, String uri, String sourceHashCode, int avgPixel, long fileSize, Date date) {
        this.filePath = filePath;
        this.uri = uri;
        this.sourceHashCode = sourceHashCode;
        this.avgPixel = avgPixel;
        this.fileSize = fileSize;
        this.date = date;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSourceHashCode() {
        return sourceHashCode;
    }

    public int getAvgPixel() {
        return avgPixel;
    }

    public Date getDate() {
        return date;
    }
}
