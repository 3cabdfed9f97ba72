/*
 * Names and icons of the cleanup categories. GROUP_NAME and GROUP_ICON are parallel arrays of
 * seven entries each, so index i of one matches index i of the other; for example, index 0 pairs
 * CHCHE with R.drawable.ic_huancun. Reordering or adding an entry means changing both arrays
 * together.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.constant;

import com.example.lichunyu.mobilecleanup.R;

/**
 * 清理垃圾的類別名稱及其ICON
 */


public class GroupConstants {
    public static final String TEMPFILE = "临时文件";
    public static final String UNUSEAPK = "无用安装包";
    public static final String LOG = "日志";
    public static final String CHCHE = "缓存";
    public static final String THUMBNALIS = "缩略图";
    public static final String EMPTY_DIR = "空目录";
    public static final String BIGFILE = "大文件";

    public static final String[] GROUP_NAME = {CHCHE,TEMPFILE,UNUSEAPK,LOG,THUMBNALIS,EMPTY_DIR,BIGFILE};
    public static final int[] GROUP_ICON = {R.drawable.ic_huancun,R.drawable.ic_linshiwenjian,R.drawable.ic_anzhuangbao,R.drawable.ic_rizhi,R.drawable.ic_suoluetu,
                    R.drawable.ic_kongmulu,R.drawable.ic_dawenjian};
}
