/*
 * Keeps one shared in-memory copy of the device's contacts and derives cleanup views from it.
 * ContactInit must run first: it queries the Contacts provider, then queries phone numbers once
 * per contact, and stores one map per contact in totalList. The other Init methods each clear
 * their own output and rebuild it from totalList: letter groups, groups sharing a name, groups
 * sharing a number, contacts whose name equals their first number, and contacts with no number.
 * Every view holds the same map objects as totalList, so a change to a map such as its "ischeck"
 * flag shows in all of them.
 */
package com.example.chenxiang.mobilephonecleaning.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.example.chenxiang.mobilephonecleaning.utils.HanziToPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Contact {

    /**
     * One map per contact with keys "id", "name", "ischeck" (starts false) and "phoneList";
     * replaced on each ContactInit and read by every other Init method.
     */
    public ArrayList<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
    /**
     * Contacts grouped by initial letter, in sorted key order; rebuilt by TotalContactInit.
     */
    public ArrayList<ContactRepeat> totalContactList = new ArrayList<ContactRepeat>();

    /**
     * One group per display name held by two or more contacts; rebuilt by NameRepeatInit.
     */
    public ArrayList<ContactRepeat> nameList = new ArrayList<ContactRepeat>();
    public ArrayList<Map<String, Object>> noNames = new ArrayList<Map<String, Object>>();
    public ArrayList<Map<String, Object>> noNumbers = new ArrayList<Map<String, Object>>();
    /**
     * Sum of group sizes in nameList, e.g. three contacts named "A" and two named "B" give 5.
     */
    public int nameIndex = 0;

    public ArrayList<ContactRepeat> numberList = new ArrayList<ContactRepeat>();
    /**
     * Counts one per contact per shared number, so contacts X and Y that both list 111 and 222
     * give two groups and a count of 4.
     */
    public int numberIndex = 0;

    /**
     * Set to the number of contacts read by the last ContactInit.
     */
    public int zhushu;


    /**
     * Private so the only instance is the one held by ContactHolder.
     */
    private Contact() {

    }

    public static Contact getInstance() {
        // The holder's static field is initialised when ContactHolder is first used, so the
        // instance is created lazily and only once.
        return Contact.ContactHolder.instance;
    }

    /**
     * Replaces totalList with the current contacts; the caller must hold contacts read access for
     * the provider queries to succeed.
     */
    public void ContactInit(Activity activity) {
        totalList.clear();
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        ContentResolver contentResolver = activity.getContentResolver();
        // A null projection and selection return every column of every contact row.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();

            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            map.put("id", contactId);
            map.put("name", name);
            map.put("ischeck", false);

            // One extra query per contact, selecting its phone rows by concatenating the contact
            // id into the selection.
            Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

            List<String> phoneList = new ArrayList<String>();
            while (phones.moveToNext()) {
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                phoneList.add(phoneNumber);
            }

            // Drops repeated numbers, keeping the first, so ["123", "456", "123"] becomes ["123",
            // "456"]; comparison is exact, so "123" and "123 " both stay.
            if (phoneList.size() > 1) {
                removeDuplicate(phoneList);
            }

            // Stored even when empty, so each map from ContactInit has a "phoneList" key.
            map.put("phoneList", phoneList);
            phones.close();

            totalList.add(map);
            Log.e("=========map=====", map.toString());
        }
        {
            // zhushu is set before the outer cursor is closed, once all rows have been read.
            zhushu = totalList.size();
            Log.i("=========list=====", totalList.toString() + " ==== index ===" + totalList.size());
            cursor.close();
        }

    }

    /**
     * Builds totalContactList by taking each contact's initial with getLetter, keeping each
     * distinct initial once, sorting them, and collecting the contacts under each initial.
     */
    public void TotalContactInit() {
        totalContactList.clear();
        if (totalList.size() != 0) {
            List<String> totalStr = new ArrayList<>();
            for (int i = 0; i < totalList.size(); i++) {
                String nameStr = (String) totalList.get(i).get("name");
                String startName = getLetter(nameStr);
                // getLetter only returns a lowercase letter a–z or "#", so the branch taken always
                // adds that same value.
                if (startName.equals("a")) {
                    totalStr.add("a");
                } else if (startName.equals("b")) {
                    totalStr.add("b");
                } else if (startName.equals("c")) {
                    totalStr.add("c");
                } else if (startName.equals("d")) {
                    totalStr.add("d");
                } else if (startName.equals("e")) {
                    totalStr.add("e");
                } else if (startName.equals("f")) {
                    totalStr.add("f");
                } else if (startName.equals("g")) {
                    totalStr.add("g");
                } else if (startName.equals("a")) {
                    totalStr.add("a");
                } else if (startName.equals("h")) {
                    totalStr.add("h");
                } else if (startName.equals("i")) {
                    totalStr.add("i");
                } else if (startName.equals("j")) {
                    totalStr.add("j");
                } else if (startName.equals("k")) {
                    totalStr.add("k");
                } else if (startName.equals("l")) {
                    totalStr.add("l");
                } else if (startName.equals("m")) {
                    totalStr.add("m");
                } else if (startName.equals("n")) {
                    totalStr.add("n");
                } else if (startName.equals("o")) {
                    totalStr.add("o");
                } else if (startName.equals("p")) {
                    totalStr.add("p");
                } else if (startName.equals("q")) {
                    totalStr.add("q");
                } else if (startName.equals("r")) {
                    totalStr.add("r");
                } else if (startName.equals("s")) {
                    totalStr.add("s");
                } else if (startName.equals("t")) {
                    totalStr.add("t");
                } else if (startName.equals("u")) {
                    totalStr.add("u");
                } else if (startName.equals("v")) {
                    totalStr.add("v");
                } else if (startName.equals("w")) {
                    totalStr.add("w");
                } else if (startName.equals("x")) {
                    totalStr.add("x");
                } else if (startName.equals("y")) {
                    totalStr.add("y");
                } else if (startName.equals("z")) {
                    totalStr.add("z");
                } else {
                    totalStr.add("#");
                }
            }
            if (totalStr.size() > 1) {
                removeDuplicate(totalStr);
            }

            // Plain string order puts "#" before the letters, so names "bob", "Amy" and "7x" give
            // keys "#", "a", "b" in that order.
            Collections.sort(totalStr, new Comparator<String>() {
                @Override
                public int compare(String s, String t1) {
                    return s.compareTo(t1);
                }
            });

            for (int i = 0; i < totalStr.size(); i++) {
                String strName = totalStr.get(i);
                ArrayList<Map<String, Object>> name_repeatList = new ArrayList<Map<String, Object>>();
                // Calls getLetter again for every contact under every key, so the cost is keys ×
                // contacts.
                for (int n = 0; n < totalList.size(); n++) {
                    // getInstance returns this same singleton, so this reads this object's
                    // totalList.
                    Map<String, Object> nameMap = Contact.getInstance().totalList.get(n);
                    if (strName.equals(getLetter((String) nameMap.get("name")))) {
                        name_repeatList.add(nameMap);
                    }
                }
                ContactRepeat contactRepeat = new ContactRepeat(strName, name_repeatList);
                totalContactList.add(contactRepeat);
            }
        }
    }

    /**
     * Finds names used by more than one contact, then collects every contact with exactly that
     * name into one group per name.
     */
    public void NameRepeatInit() {
        nameList.clear();
        nameIndex = 0;
        if (totalList.size() != 0) {
            // Returns one entry per extra occurrence, so names A, A, A, B give ["A", "A"], reduced
            // below to ["A"].
            List<String> strNmaes = nameRepeat(totalList);
            if (strNmaes.size() != 0) {
                removeDuplicate(strNmaes);
                for (int i = 0; i < strNmaes.size(); i++) {
                    String strName = strNmaes.get(i);
                    ArrayList<Map<String, Object>> name_repeatList = new ArrayList<Map<String, Object>>();
                    for (int n = 0; n < Contact.getInstance().totalList.size(); n++) {
                        Map<String, Object> nameMap = Contact.getInstance().totalList.get(n);
                        // Exact, case-sensitive match; contacts with a null name never form a
                        // group because nameRepeat skips them.
                        if (strName.equals(nameMap.get("name"))) {
                            name_repeatList.add(nameMap);
                            nameIndex++;
                        }
                    }
                    ContactRepeat contactRepeat = new ContactRepeat(strName, name_repeatList);
                    nameList.add(contactRepeat);
                }
            }
        }
    }

    /**
     * Finds numbers listed by two or more contacts, then groups every contact that lists each
     * number; a contact appears in one group per number it shares.
     */
    public void NumberRepeatInit() {
        numberList.clear();
        numberIndex = 0;
        if (totalList.size() != 0) {
            // May repeat a number many times, so removeDuplicate runs before grouping.
            List<String> strNumbers = numberRepeat(totalList);
            if (strNumbers.size() != 0) {
                removeDuplicate(strNumbers);
                for (int i = 0; i < strNumbers.size(); i++) {
                    String strNumber = strNumbers.get(i);
                    ArrayList<Map<String, Object>> number_repeatList = new ArrayList<Map<String, Object>>();
                    for (int n = 0; n < Contact.getInstance().totalList.size(); n++) {
                        Map<String, Object> numberMap = Contact.getInstance().totalList.get(n);
                        // A contact whose phoneList is empty matches nothing and is left out.
                        if (numberMap.containsKey("phoneList")) {
                            List<String> phoneList = (List<String>) numberMap.get("phoneList");
                            for (int m = 0; m < phoneList.size(); m++) {
                                String phone = phoneList.get(m);
                                if (strNumber.equals(phone)) {
                                    number_repeatList.add(numberMap);
                                    numberIndex++;
                                }
                            }
                        }

                    }
                    ContactRepeat contactRepeat = new ContactRepeat(strNumber, number_repeatList);
                    numberList.add(contactRepeat);
                    Log.v("mmmmmmmmmmmmm", strNumbers.get(i));
                }
            }

        }


    }

    /**
     * Rebuilds noNames; an empty totalList leaves it empty.
     */
    public void NoNameInit() {
        noNames.clear();
        if (totalList.size() != 0) {
            setNoNames(totalList);
        }
    }

    /**
     * Rebuilds noNumbers; an empty totalList leaves it empty.
     */
    public void NoNumberInit() {
        noNumbers.clear();
        if (totalList.size() != 0) {
            setNoNumbers(totalList);
        }
    }

    /**
     * Works on a copy, so removing entries here leaves the caller's list unchanged.
     */
    public List<String> nameRepeat(List<Map<String, Object>> arlList) {
        List<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < arlList.size(); i++) {
            totalList.add(arlList.get(i));
        }
        List<String> strNames = new ArrayList<>();
        // For each i, later maps with the same non-null name are recorded and removed, so a name
        // held by k contacts is added k−1 times; scanning j downward keeps unvisited indexes valid
        // after a removal.
        for (int i = 0; i < totalList.size() - 1; i++) {
            Map<String, Object> map_i = totalList.get(i);
            for (int j = totalList.size() - 1; j > i; j--) {
                Map<String, Object> map_j = totalList.get(j);
                if (map_j.get("name") != null && map_j.get("name").equals(map_i.get("name"))) {
                    strNames.add((String) map_j.get("name"));
                    totalList.remove(j);
                }

            }

        }
        return strNames;
    }


    /**
     * Compares every pair of contacts number by number and removes nothing, so a number shared by
     * k contacts is added k(k−1)/2 times.
     */
    public List<String> numberRepeat(List<Map<String, Object>> arlList) {
        List<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
        List<String> strNumbers = new ArrayList<>();
        for (int i = 0; i < arlList.size(); i++) {
            // Skips maps without a "phoneList" key, which ContactInit never produces.
            if (arlList.get(i).containsKey("phoneList")) {
                totalList.add(arlList.get(i));
            }

        }

        if (totalList.size() > 0) {
            for (int i = 0; i < totalList.size() - 1; i++) {
                Map<String, Object> map_i = totalList.get(i);
                for (int j = totalList.size() - 1; j > i; j--) {
                    List<String> phone_j = (List<String>) totalList.get(j).get("phoneList");
                    List<String> phone_i = (List<String>) map_i.get("phoneList");
                    for (int n = 0; n < phone_i.size(); n++) {
                        String str_i = phone_i.get(n);
                        for (int m = 0; m < phone_j.size(); m++) {
                            String str_j = phone_j.get(m);
                            if (str_i.equals(str_j)) {
                                strNumbers.add(str_i);
                                Log.v("ppppppppppppp", str_i);
                            }
                        }
                    }
                }

            }
        }
        return strNumbers;
    }


    //去除重复
    public void removeDuplicate(List<String> arlList) {
        // Works in place and keeps the first occurrence: ["a", "b", "a", "a"] becomes ["a", "b"].
        // Walking j from the end means a removal never shifts an index not yet checked; the cost
        // is quadratic in list size.
        for (int i = 0; i < arlList.size() - 1; i++) {
            for (int j = arlList.size() - 1; j > i; j--) {
                if (arlList.get(j).equals(arlList.get(i))) {
                    arlList.remove(j);
                }
            }
        }
    }

    /**
     * Returns a lowercase initial a–z for grouping, or "#" for a null or empty name, a leading
     * digit, a character with no conversion, or a converted initial outside a–z. For example,
     * "9Lives" gives "#".
     */
    static String getLetter(String name) {
        String DefaultLetter = "#";
        if (TextUtils.isEmpty(name)) return DefaultLetter;

        char char0 = name.toLowerCase().charAt(0);
        if (Character.isDigit(char0)) {
            return DefaultLetter;
        }
        // Only the first character is converted, and only the first token's first character is
        // used.
        ArrayList<HanziToPinyin.Token> l = HanziToPinyin.getInstance().get(name.substring(0, 1));
        if (l != null && l.size() > 0 && l.get(0).target.length() > 0) {
            HanziToPinyin.Token token = l.get(0);
            String letter = token.target.substring(0, 1).toLowerCase();
            char c = letter.charAt(0);
            if (c < 'a' || c > 'z') {
                return DefaultLetter;
            }
            return letter;
        }
        return DefaultLetter;
    }


    /**
     * Adds a contact when its name is non-null and equal to the first entry of its number list;
     * contacts with no numbers are never added.
     */
    public void setNoNames(ArrayList<Map<String, Object>> arlList) {
        ArrayList<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < arlList.size(); i++) {
            totalList.add(arlList.get(i));
        }
        for (int i = 0; i < totalList.size(); i++) {
            Map<String, Object> map_i = totalList.get(i);
            if (map_i.containsKey("phoneList")) {
                List<String> phoneList = (List<String>) map_i.get("phoneList");
                if (phoneList.size() != 0) {
                    if (map_i.get("name") != null && map_i.get("name").equals(phoneList.get(0))) {
                        noNames.add(map_i);
                    }
                }
            }
        }
    }

    /**
     * Adds a contact whose "phoneList" is missing or empty; the cast holds because ContactInit
     * stores an ArrayList.
     */
    public void setNoNumbers(ArrayList<Map<String, Object>> arlList) {
        ArrayList<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < arlList.size(); i++) {
            totalList.add(arlList.get(i));
        }
        for (int i = 0; i < totalList.size(); i++) {
            Map<String, Object> map_i = totalList.get(i);
            if (map_i.containsKey("phoneList")) {
                ArrayList<String> phoneList = (ArrayList<String>) map_i.get("phoneList");
                if (phoneList.size() == 0) {
                    noNumbers.add(map_i);
                }
            } else {
                noNumbers.add(map_i);
            }
        }
    }


    /**
     * Holder class: its static instance is created the first time getInstance reads it.
     */
    private static class ContactHolder {
        private static Contact instance = new Contact();
    }

}
