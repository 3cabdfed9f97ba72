/*
 * Stores and reads the contacts-backed-up flag as a boolean preference under one fixed key,
 * reading false when it was never set.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import android.content.Context;

import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

/**
 * 通讯录整理: remembers whether the contacts have been backed up.
 */
public class ContactsCleanUp {

    public static void setBackUp(Context mContext, boolean isBoolean) {
        SharedPreferencesUtils.put(mContext, "tongxunlubeifen", isBoolean);
    }

    public static boolean getBackUp(Context mContext) {
        return (boolean) SharedPreferencesUtils.get(mContext, "tongxunlubeifen", false);
    }
}
