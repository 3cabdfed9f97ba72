/*
 * Mutable record for one scanned item. Every setter returns this, so an item can be built in one
 * chain, for example new ScanItemModel().setName(n).setPath(p).setSize(4096).setChecked(true).
 * ScanModel.setItemModels adds each item's getSize into its total.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.model;

/**
 * Model的內容：名稱、位置、類型、大小、是否被選中、是否顯示進度條
 */


public class ScanItemModel {
    /**
     * 名稱
     */
    private String name;
    /**
     * 位置
     */
    private String path;
    /**
     * 類型
     */
    private String type;
    /**
     * 大小
     */
    private long size;
    /**
     * 是否被選中
     */
    private boolean isChecked;
    /**
     * 是否顯示進度條
     */
    private boolean isProgressVisible;

    /**
     * Leaves name, path and type null, size 0 and both flags false until the setters run.
     */
    public ScanItemModel() {
    }

    /**
     * Arguments follow the field order: name, path, type, size, checked, progress visible. The two
     * booleans sit side by side, so swapping them still compiles.
     */
    public ScanItemModel(String name, String path, String type, long size, boolean isChecked, boolean isProgressVisible) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.size = size;
        this.isChecked = isChecked;
        this.isProgressVisible = isProgressVisible;
    }

    public String getName() {
        return name;
    }

    public ScanItemModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getPath() {
        return path;
    }

    public ScanItemModel setPath(String path) {
        this.path = path;
        return this;
    }

    public String getType() {
        return type;
    }

    public ScanItemModel setType(String type) {
        this.type = type;
        return this;
    }

    public long getSize() {
        return size;
    }

    public ScanItemModel setSize(long size) {
        this.size = size;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setters drop the is prefix of the fields, so isChecked and isProgressVisible serve as
     * the getters.
     */
    public ScanItemModel setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public boolean isProgressVisible() {
        return isProgressVisible;
    }

    public ScanItemModel setProgressVisible(boolean progressVisible) {
        isProgressVisible = progressVisible;
        return this;
    }

    /**
     * Strings are quoted, and a null one prints as name='null'.
     */
    @Override
    public String toString() {
        return "ScanItemModel{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                ", size=" + size +
                ", isChecked=" + isChecked +
                ", isProgressVisible=" + isProgressVisible +
                '}';
    }
}
