// Registers the stand-ins for the Android host parts Robolectric lacks (the contacts provider and
// the media store's image table); for the tests and the start only. Call install() first in each test.
package com.example.chenxiang.mobilephonecleaning.host;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class HostStandIns {

    private HostStandIns() {
    }

    /** Registers an empty contacts provider and an empty media-store image table. */
    public static void install() {
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** Adds an image row the way the media scanner would for a file: its path, size and date (ms). */
    public static Uri addImage(String path, long size, long dateMillis) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.SIZE, size);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateMillis / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateMillis / 1000);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.getContentUri("external"), values);
    }

    /** An in-memory database made by the given statements; each provider instance starts empty. */
    static SQLiteOpenHelper memoryDatabase(Context context, final String... create) {
        return new SQLiteOpenHelper(context, null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : create) db.execSQL(sql);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
