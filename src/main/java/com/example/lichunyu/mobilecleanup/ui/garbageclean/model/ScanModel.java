/*
 * Result of one scan: a total size and the item list it is summed from.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.model;

import java.util.List;

/**
 * 掃描結果：總大小及各項詳情
 */


public class ScanModel {
    /**
     * 此次垃圾清理的garbage總大小
     */
    private long size;
    /**
     * 此次垃圾清理的詳情
     */
    private List<ScanItemModel> itemModels;

    /**
     * Takes size as given, without summing itemModels.
     */
    public ScanModel(long size, List<ScanItemModel> itemModels) {
        this.size = size;
        this.itemModels = itemModels;
    }

    public long getSize() {
        return size;
    }

    public List<ScanItemModel> getItemModels() {
        return itemModels;
    }

    /**
     * 設置詳情並同時累加各項的大小
     */
    public void setItemModels(List<ScanItemModel> itemModels) {
        this.itemModels = itemModels;
        // Sizes are added to the current total, not assigned: built with 100 and then given items
        // of 30 and 20, size becomes 150. A null list throws NullPointerException.
        for (ScanItemModel itemModel : itemModels) {
            this.size += itemModel.getSize();
        }
    }
}
