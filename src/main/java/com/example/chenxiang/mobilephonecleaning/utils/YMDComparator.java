package com.example.chenxiang.mobilephonecleaning.utils;

import com.example.chenxiang.mobilephonecleaning.photoalbum.GridItem;

import java.util.Comparator;

/**
 * Orders album photos by day, newest first. The day strings are "yyyy年MM月dd日" with zero-padded
 * fields, so comparing them as text compares the dates.
 */
public class YMDComparator implements Comparator<GridItem> {

    @Override
    public int compare(GridItem o1, GridItem o2) {
        return o2.getTime().compareTo(o1.getTime());
    }
}
