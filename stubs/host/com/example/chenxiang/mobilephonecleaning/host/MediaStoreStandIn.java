// Stand-in for the media store's image table (authority "media",
// MediaStore.Images.Media.getContentUri("external")), which Robolectric lacks; for the tests and the
// start only. SQLite-backed rows of _id, _data, _size, date_added and date_modified: query, insert, delete.
package com.example.chenxiang.mobilephonecleaning.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStoreStandIn extends ContentProvider {

    private static final int IMAGES = 1, IMAGE = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
        MATCHER.addURI(MediaStore.AUTHORITY, "external/images/media/#", IMAGE);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Only these five columns exist, so a query for another column the media store has, such
        // as the MIME type or display name, fails here.
        helper = HostStandIns.memoryDatabase(getContext(), "CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " _data TEXT NOT NULL, _size INTEGER, date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] args = selectionArgs(uri, selectionArgs);
        Cursor cursor = helper.getReadableDatabase().query("images", projection, where(uri, selection), args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != IMAGES) throw new UnsupportedOperationException("insert " + uri);
        long id = helper.getWritableDatabase().insertOrThrow("images", null, values);
        Uri row = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("images", where(uri, selection), selectionArgs(uri, selectionArgs));
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates always throw here; the media store accepts them.
        throw new UnsupportedOperationException("update " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == IMAGE ? "image/*" : null;
    }

    private static String where(Uri uri, String selection) {
        switch (MATCHER.match(uri)) {
            case IMAGE:
                return DatabaseUtils.concatenateWhere("_id = ?", selection);
            case IMAGES:
                return selection;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) != IMAGE) return selectionArgs;
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }
}
