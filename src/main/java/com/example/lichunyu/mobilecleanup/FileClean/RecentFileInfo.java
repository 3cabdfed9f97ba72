/*
 * Holds one listed file's path, its size in bytes and whether the user has ticked it; the fields
 * are package-visible, so RecentFileAdapter reads them directly while other code uses the
 * accessors.
 */
package com.example.lichunyu.mobilecleanup.FileClean;

public class RecentFileInfo{
    String filePath = ""; //文件路径
    /**
     * Set at construction and never re-read from disk; selection totals and cleanup amounts use
     * this value.
     */
    long fileSize = 0; //文件大小
    boolean select = false;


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
