/*
 * Test helpers that fill the Android contacts provider and read it back. `add` inserts one raw
 * contact, then one data row per name and per number. `contacts` reads every aggregated contact
 * with its phone rows and flattens them into sorted strings, so a test can compare the whole book
 * in one assertion. `runAndWait` lets a screen's work on background threads finish and its posted
 * results reach the main looper before the test asserts.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.example.chenxiang.mobilephonecleaning.host.HostStandIns;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** Contacts in the provider stand-in, and waiting for the screens' background threads. */
final class ContactsFixture {

    private ContactsFixture() {
    }

    /** Duplicate names (张三), a duplicate number (111), no name (333), no number (王五). */
    static void installWithContacts() {
        // `HostStandIns.install()` runs before any insert, so the rows below go into whatever
        // provider it sets up.
        HostStandIns.install();
        add("张三", "111");
        add("张三", "222");
        add("李四", "111");
        add(null, "333");
        // No varargs are passed here, so the loop in `add` inserts no phone row, and this contact
        // has a name but no number.
        add("王五");
    }

    static void add(String name, String... numbers) {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // `parseId` takes the new raw contact's id from the URI the insert returns; every data row
        // below links to it.
        long raw = ContentUris.parseId(cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        if (name != null) {
            data(cr, raw, StructuredName.CONTENT_ITEM_TYPE, name);
        }
        for (String number : numbers) {
            // An empty `numbers` array inserts no `Phone` row, giving a contact with no number.
            data(cr, raw, Phone.CONTENT_ITEM_TYPE, number);
        }
    }

    private static void data(ContentResolver cr, long raw, String mimeType, String value) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        // `DATA1` is the column behind both `StructuredName.DISPLAY_NAME` and `Phone.NUMBER`, so
        // one helper serves both MIME types.
        values.put(ContactsContract.Data.DATA1, value);
        cr.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** Each contact as "name:number,number", sorted. */
    static List<String> contacts() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> result = new ArrayList<>();
        Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        while (c.moveToNext()) {
            StringBuilder s = new StringBuilder(c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) + ":");
            // Phones are fetched per contact and ordered by number, so "张三" with 222 and 111 comes
            // out as "张三:111,222" whatever the insert order.
            Cursor p = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
                    new String[]{c.getString(c.getColumnIndex(ContactsContract.Contacts._ID))}, Phone.NUMBER);
            while (p.moveToNext()) {
                // `isFirst` keeps the comma off the first number; a contact with no phones stays
                // as "name:".
                s.append(p.isFirst() ? "" : ",").append(p.getString(p.getColumnIndex(Phone.NUMBER)));
            }
            p.close();
            result.add(s.toString());
        }
        c.close();
        // The natural string sort makes the list independent of the provider's row order.
        Collections.sort(result);
        return result;
    }

    /** Runs the step, waits for the threads it started, then lets the main thread handle what they posted. */
    static void runAndWait(Runnable step) throws InterruptedException {
        // A snapshot of the live threads, so that only threads started by `step` are waited on
        // afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        step.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default "Thread-" name are joined; each join gives up
            // after 20 s, and the looper is idled anyway.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(20000);
            }
        }
        // Runs on the main thread what the joined threads posted, such as view updates, so the
        // test sees their results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
