package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import android.content.Context;

import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

/**
 * 软件自启动: whether the start-up apps have been closed, kept as a preference flag like
 * AlbumCleaning's password flag.
 */
public class SoftwareStarts {

    public static boolean getClosedStartup(Context mContext) {
        boolean isBoolean = (boolean) SharedPreferencesUtils.get(mContext, "guanbiziqidong", false);
        return isBoolean;
    }
}
