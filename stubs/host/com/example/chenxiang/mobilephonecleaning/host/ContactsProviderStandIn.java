// Stand-in for the system contacts provider (authority "com.android.contacts"), which Robolectric
// lacks; for the tests and the start only. SQLite-backed: Contacts (query, delete), RawContacts
// (query, insert, delete), Data and Data/Phone (query, insert, delete). Each raw contact gets its
// own contact; a contact's display_name is its structured name, else its first phone number.
package com.example.chenxiang.mobilephonecleaning.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactsProviderStandIn extends ContentProvider {

    private static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    private static final int CONTACTS = 1, CONTACT = 2, RAWS = 3, RAW = 4, DATA = 5, DATUM = 6, PHONES = 7;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACT);
        MATCHER.addURI(a, "raw_contacts", RAWS);
        MATCHER.addURI(a, "raw_contacts/#", RAW);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/#", DATUM);
        MATCHER.addURI(a, "data/phones", PHONES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL");
        for (int i = 1; i <= 15; i++) data.append(", data").append(i);
        String ofContact = " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                + " WHERE r.contact_id = contacts._id AND d.mimetype = ";
        // The contact's display_name falls back from the structured name only to its first phone
        // number, and a contacts row has just _id, display_name and has_phone_number; the system
        // provider also tries other names such as nickname, organization and email, and gives many
        // more columns.
        helper = HostStandIns.memoryDatabase(getContext(),
                "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " account_name TEXT, account_type TEXT, deleted INTEGER NOT NULL DEFAULT 0)",
                data.append(")").toString(),
                "CREATE VIEW view_contacts AS SELECT contacts._id AS _id, COALESCE("
                        + "(SELECT COALESCE(d.data1, NULLIF(TRIM(COALESCE(d.data2, '') || ' ' || COALESCE(d.data3, '')), ''))"
                        + ofContact + "'" + NAME + "' ORDER BY d._id LIMIT 1),"
                        + " (SELECT d.data1" + ofContact + "'" + PHONE + "' ORDER BY d._id LIMIT 1)) AS display_name,"
                        + " EXISTS (SELECT 1" + ofContact + "'" + PHONE + "') AS has_phone_number FROM contacts",
                "CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id,"
                        + " view_contacts.display_name AS display_name FROM data"
                        + " JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id"
                        + " LEFT JOIN view_contacts ON view_contacts._id = raw_contacts.contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Selection s = new Selection(uri, selection, selectionArgs);
        Cursor cursor = helper.getReadableDatabase().query(s.view, projection, s.where, s.args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        long id;
        switch (MATCHER.match(uri)) {
            case RAWS:
                // Every new raw contact gets a contact of its own, whereas the system provider may
                // join several raw contacts into one contact.
                row.put(ContactsContract.RawContacts.CONTACT_ID, db.insertOrThrow("contacts", "_id", new ContentValues()));
                id = db.insertOrThrow("raw_contacts", null, row);
                break;
            case DATA:
            case PHONES:
                if (MATCHER.match(uri) == PHONES) row.put(ContactsContract.Data.MIMETYPE, PHONE);
                id = db.insertOrThrow("data", null, row);
                break;
            default:
                throw new UnsupportedOperationException("insert " + uri);
        }
        notifyChange();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Selection s = new Selection(uri, selection, selectionArgs);
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> ids = s.ids(db);
        // Matching rows are removed at once; the system provider, for a caller that is not a sync
        // adapter, only marks a raw contact as deleted.
        for (String id : ids) {
            String[] arg = {id};
            switch (MATCHER.match(uri)) {
                case CONTACTS:
                case CONTACT:
                    db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id = ?)", arg);
                    db.delete("raw_contacts", "contact_id = ?", arg);
                    db.delete("contacts", "_id = ?", arg);
                    break;
                case RAWS:
                case RAW:
                    db.delete("data", "raw_contact_id = ?", arg);
                    db.delete("raw_contacts", "_id = ?", arg);
                    break;
                default:
                    db.delete("data", "_id = ?", arg);
            }
        }
        // A contact whose last raw contact is gone goes too.
        db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
        if (!ids.isEmpty()) notifyChange();
        return ids.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates always throw here; the system provider accepts them.
        throw new UnsupportedOperationException("update " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // No URI gets a MIME type here, while the system provider names one for each of these
        // paths.
        return null;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }

    /** The view a URI reads and the where clause it adds (item id, phone rows only). */
    private static class Selection {
        String view;
        String where;
        String[] args;

        Selection(Uri uri, String selection, String[] selectionArgs) {
            where = selection;
            args = selectionArgs;
            switch (MATCHER.match(uri)) {
                case CONTACT:
                    byId(uri);
                case CONTACTS:
                    view = "view_contacts";
                    break;
                case RAW:
                    byId(uri);
                case RAWS:
                    view = "raw_contacts";
                    break;
                case DATUM:
                    byId(uri);
                case DATA:
                    view = "view_data";
                    break;
                case PHONES:
                    view = "view_data";
                    where = DatabaseUtils.concatenateWhere("mimetype = '" + PHONE + "'", where);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }

        private void byId(Uri uri) {
            where = DatabaseUtils.concatenateWhere("_id = ?", where);
            String[] id = {String.valueOf(ContentUris.parseId(uri))};
            args = args == null ? id : DatabaseUtils.appendSelectionArgs(id, args);
        }

        List<String> ids(SQLiteDatabase db) {
            List<String> ids = new ArrayList<>();
            Cursor c = db.query(view, new String[]{"_id"}, where, args, null, null, null);
            while (c.moveToNext()) ids.add(c.getString(0));
            c.close();
            return ids;
        }
    }
}
