/*
 * Persists one boolean flag under the key "xiangcemimashezhi" through SharedPreferencesUtils and
 * reads it back, while the inherited cleaning hook is overridden with an empty body.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import android.content.Context;

import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

public class AlbumCleaning extends Cleaning {

    @Override
    public void startCleaning() {
    }

    public static void setPassword(Context mContext, boolean isBoolean) {
        SharedPreferencesUtils.put(mContext, "xiangcemimashezhi",isBoolean);
    }

    public static boolean getPassword(Context mContext){
        // Returns false until setPassword has stored a value.
        boolean isBoolean = (boolean) SharedPreferencesUtils.get(mContext,"xiangcemimashezhi",false);
        return isBoolean;
    }
}
