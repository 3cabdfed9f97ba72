/*
 * Holds one file's path, size and selected flag as a mutable record, where the public fields and
 * the getters and setters all read and write the same state.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

@SuppressWarnings("all")
public class RecentFileInfo {
    /**
     * These defaults of empty path, zero size and unselected are overwritten, because the only
     * constructor assigns all three fields.
     */
    public String filePath = "";
    public long fileSize = 0;
    public boolean select = false;

    public RecentFileInfo(String filePath, long fileSize, boolean select) {
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.select = select;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isSelect() {
        return select;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
