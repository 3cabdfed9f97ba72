/*
 * Registers a contacts observer when created and drops it when destroyed, writing a fresh backup
 * on each reported change.
 */
package com.example.chenxiang.mobilephonecleaning.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.example.chenxiang.mobilephonecleaning.contacts.BackupAndRestore2;

/**
 * 后台自动备份: while it runs, every change to the contacts rewrites the contacts backup file.
 */
public class AddressService extends Service {

    private ContentObserver observer;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler is made in onCreate, on the main thread, so onChange runs there.
        observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                new BackupAndRestore2(AddressService.this).chuanJian();
            }
        };
        // notifyForDescendants is true, so changes under any contacts URI are reported.
        getContentResolver().registerContentObserver(ContactsContract.AUTHORITY_URI, true, observer);
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
}
