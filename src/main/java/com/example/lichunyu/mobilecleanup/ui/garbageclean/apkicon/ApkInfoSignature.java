/*
 * Glide Key wrapped around one ApkInfo; its text form embeds that ApkInfo's own toString, the raw
 * path or package name.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.apkicon;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class ApkInfoSignature implements Key {
    private ApkInfo apkInfo;
    private StringBuilder stringBuilder;

    public ApkInfoSignature(ApkInfo apkInfo) {
        this.apkInfo = apkInfo;
        stringBuilder = new StringBuilder();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @Override
    public int hashCode() {
        // Follows the hash that ApkInfo inherits from Object, which depends on the object, not on
        // its string.
        return apkInfo.hashCode();
    }

    @Override
    public String toString() {
        return "ApkInfoSignature{" +
                "apkInfo=" + apkInfo +
                '}';
    }
}
