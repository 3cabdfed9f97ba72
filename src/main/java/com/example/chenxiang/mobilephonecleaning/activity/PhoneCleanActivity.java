/*
 * Shows the cleaning layout, registers an empty listener on the static PhoneCleaning.phoneCleaning
 * object and calls startCleaning(1) on it.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.PhoneCleaning;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.PhoneCleaningListener;

/**
 * 手机清理界面
 */

public class PhoneCleanActivity extends ComeActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phoneclean_activity_main);
        PhoneCleaning.phoneCleaning.setPhoneCleaningListener(new PhoneCleaningListener() {
            @Override
            public void startCleaning(int pos) {
            }
        });
        PhoneCleaning.phoneCleaning.startCleaning(1);
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener removes the anonymous listener from the static object; that
        // listener holds a reference to this activity.
        PhoneCleaning.phoneCleaning.setPhoneCleaningListener(null);
        super.onDestroy();
    }
}
