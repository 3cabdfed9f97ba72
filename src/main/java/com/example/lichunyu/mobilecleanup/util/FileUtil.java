/*
 * Measures the storage partition that backs external storage, using StatFs block counts; if
 * external storage is removable and not mounted, it measures the app's internal files directory
 * instead. Total size is block size times all blocks. Free size is block size times the blocks
 * available to apps, and used size is total minus free. Each method builds a fresh StatFs, so
 * values combined from several calls come from separate readings.
 */
package com.example.lichunyu.mobilecleanup.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class FileUtil {
    /**
     * 得到手机存储已用空间的比例
     */
    public static float getUsedSpacePercent(Context context) {
        // Returns a fraction, not a percentage: with 64 GB total and 16 GB available, used is 48
        // GB and the result is 0.75.
        long space = getExternalStorageSpace(context);
        long usedSpace = getUsedStorageSpace(context);

        // Guards the division when the partition reports no blocks.
        if (space <= 0) {
            return 0;
        }

        // The two 0.1F factors cancel; they only turn the division into float arithmetic.
        return (usedSpace * 0.1F) / (space * 0.1F);
    }

    /**
     * 获取手机存储已用空间
     */
    public static long getUsedStorageSpace(Context context) {
        long usedSpace = getExternalStorageSpace(context) - getExternalStorageFreeSpace(context);

        return usedSpace;
    }

    /**
     * 得到手机存储可用空间
     */
    public static long getExternalStorageFreeSpace(Context context) {
        String dir;

        //SD卡如果可用，没被移除，获取SD卡的文件内容，否则就获取内置存储的文件内容
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            dir = Environment.getExternalStorageDirectory().getPath();
        } else {
            dir = context.getFilesDir().getPath();
        }

        //统计文件
        StatFs fs = new StatFs(dir);
        //返回分区块的字节数
        long blockSize = fs.getBlockSizeLong();
        //返回当前分区可用的区块计数
        long blocks = fs.getAvailableBlocksLong();
        long freeSpace = blockSize * blocks;

        return freeSpace;
    }

    /**
     * 得到手机存储空间
     */
    public static long getExternalStorageSpace(Context context) {
        String dir;

         //SD卡如果可用，没被移除，获取SD卡的文件内容，否则就获取内置存储的文件内容
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            dir = Environment.getExternalStorageDirectory().getPath();
        } else {
            dir = context.getFilesDir().getPath();
        }

        //统计文件
        StatFs fs = new StatFs(dir);
        //返回分区块的字节数
        long blockSize = fs.getBlockSizeLong();
        //返回当前分区的区块计数
        long blocks = fs.getBlockCountLong();
        long space = blockSize * blocks;

        return space;
    }
}
