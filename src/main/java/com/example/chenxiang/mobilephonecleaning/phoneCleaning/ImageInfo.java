package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

/**
 * One photo of a similar group: its path, whether it is ticked for deletion and its size in bytes.
 */
public class ImageInfo {

    private String imagePath;
    private boolean checked;
    public long fileSize;

    public ImageInfo(String imagePath, boolean checked, long fileSize) {
        this.imagePath = imagePath;
        this.checked = checked;
        this.fileSize = fileSize;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
