/*
 * Builds one BackupAndRestore2 from the given Context at construction and exposes it through a
 * public field.
 */
package com.example.chenxiang.mobilephonecleaning.contacts;

import android.content.Context;

public class AddressManage {


    public BackupAndRestore2 backupAndRestore;

    public AddressManage(Context context) {
        backupAndRestore = new BackupAndRestore2(context);
    }
}
