package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

/**
 * One video found on the storage: its name, path, size in bytes, the checked flag of its grid
 * cell and the duration text, filled in once the file has been parsed.
 */
public class VideoInfo {
    private String name;
    private String path;
    private boolean checked;
    private long fileSize;
    private String duration;

    public VideoInfo(String name, String path, boolean checked, long fileSize) {
        this.name = name;
        this.path = path;
        this.checked = checked;
        this.fileSize = fileSize;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
