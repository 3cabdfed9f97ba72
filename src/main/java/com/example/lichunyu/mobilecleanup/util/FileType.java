package com.example.lichunyu.mobilecleanup.util;

/**
 * Ordinals follow declaration order, so inserting a constant shifts every later ordinal.
 */
public enum FileType {
    AUDIO,  //音频
    VIDEO,  // 视频
    IMAGE,  // 图片
    APK,   //  安装包
    ZIP,  // 压缩包
    DOCUMENT
}
