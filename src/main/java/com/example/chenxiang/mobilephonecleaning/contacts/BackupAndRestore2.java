/*
 * Fills one shared list, either from the phone's contacts or from the backup file. chuanJian
 * writes that list out as a JSON array, and xieRuTongXunLu adds one contact back into the phone.
 * Failures are only printed, so a caller cannot tell that nothing was read or written.
 */
package com.example.chenxiang.mobilephonecleaning.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录备份与恢复. The list holds one entry per phone number of each contact (a contact without a
 * number gives one entry with a null number). The backup is a JSON file in the app's files folder.
 */
public class BackupAndRestore2 {

    /**
     * The file name inside getFilesDir(); each backup replaces the previous one.
     */
    public static final String FILE_NAME = "tongxunlu_beifen.json";

    private Context context;
    /**
     * The loading methods append and never clear, so claerList() must come before a reload to
     * avoid duplicate entries.
     */
    private List<Contacts> list = new ArrayList<Contacts>();

    public BackupAndRestore2(Context context) {
        this.context = context;
    }

    public void claerList() {
        list.clear();
    }

    public List<Contacts> getList() {
        return list;
    }

    /**
     * 获取联系人: adds every contact of the phone to the list.
     */
    public void huoQuLianXiRen() {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // The contact id links this contact to its rows in the phone table queried next.
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
            boolean hasNumber = false;
            // A contact with two numbers gives two entries with the same name.
            while (phones != null && phones.moveToNext()) {
                list.add(new Contacts(name, phones.getString(
                        phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                hasNumber = true;
            }
            if (phones != null) {
                phones.close();
            }
            if (!hasNumber) {
                list.add(new Contacts(name, null));
            }
        }
        cursor.close();
    }

    /**
     * 创建备份: reads the contacts and writes them to the backup file.
     */
    public void chuanJian() {
        // The entries are appended to whatever the list already holds, and all of them are
        // written, earlier ones included.
        huoQuLianXiRen();
        JSONArray array = new JSONArray();
        try {
            for (Contacts contacts : list) {
                JSONObject object = new JSONObject();
                object.put("name", contacts.getName());
                // org.json's put with a null value leaves the key out, so a contact without a
                // number is saved without "number".
                object.put("number", contacts.getNumber());
                array.put(object);
            }
            // FileOutputStream truncates an existing file, so the old backup is overwritten.
            OutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME));
            out.write(array.toString().getBytes("UTF-8"));
            out.close();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件: adds the contacts of the backup file to the list; no file adds nothing.
     */
    public void duQuWenJian() {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(file);
            // The buffer holds the whole file, sized from its length.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            in.close();
            // If the file is not a JSON array, a JSONException is printed and nothing is added.
            JSONArray array = new JSONArray(new String(bytes, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // The has() checks turn a missing key back into null, the reverse of how null
                // numbers were saved.
                list.add(new Contacts(object.has("name") ? object.getString("name") : null,
                        object.has("number") ? object.getString("number") : null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入通讯录: adds a contact with this name and mobile number.
     */
    public void xieRuTongXunLu(String number, String name) {
        ContentResolver resolver = context.getContentResolver();
        // Inserts an empty raw contact only to get its id. The name and phone rows below are
        // attached to that id.
        Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long rawContactId = ContentUris.parseId(rawContactUri);

        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);

        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        // The number is always stored as a mobile number, whatever type it had before the backup.
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }
}
