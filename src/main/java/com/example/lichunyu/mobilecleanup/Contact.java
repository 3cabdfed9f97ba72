/*
 * Loads every device contact into one shared Contact instance and builds cleanup views from it:
 * contacts grouped by index letter, groups with the same name, groups sharing a phone number,
 * contacts whose name is just their number, and contacts without numbers. ContactInit must run
 * first, because each other Init method clears its own list and rebuilds it only from totalList.
 * The lists are fields of the single instance, so their contents stay visible to every caller
 * until the next Init call replaces them. Duplicate detection uses pairwise scans and
 * removeDuplicate, both quadratic in list size.
 */
package com.example.lichunyu.mobilecleanup;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Contact {

    /**
     * One map per contact: "id" and "name" strings from the Contacts table, "ischeck" starting
     * false, and "phoneList", that contact's numbers with repeats removed. Every other list here
     * is derived from it.
     */
    protected ArrayList<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
    /**
     * Contacts grouped by index letter, in sorted letter order; built by TotalContactInit.
     */
    protected ArrayList<ContactRepeat> totalContactList = new ArrayList<ContactRepeat>();

    /**
     * Groups of contacts that share a display name, keyed by that name; nameIndex counts every
     * contact placed in those groups.
     */
    protected ArrayList<ContactRepeat> nameList = new ArrayList<ContactRepeat>();
    /**
     * Contacts whose name equals their first number, and below it contacts with no number; filled
     * by NoNameInit and NoNumberInit.
     */
    protected ArrayList<Map<String, Object>> noNames = new ArrayList<Map<String, Object>>();
    protected ArrayList<Map<String, Object>> noNumbers = new ArrayList<Map<String, Object>>();

    protected int nameIndex = 0;
    /**
     * Groups of contacts that share a phone number. numberIndex adds one per contact per shared
     * number, so a contact holding two shared numbers adds two.
     */
    protected ArrayList<ContactRepeat> numberList = new ArrayList<ContactRepeat>();

    //单例
    private Contact() {
    }

    /**
     * The instance is created when this nested class is first initialised, which happens on the
     * first getInstance call; JVM class initialisation makes that creation happen once even across
     * threads.
     */
    private static class ContactHolder {
        private static Contact instance = new Contact();
    }

    public static Contact getInstance() {
        return ContactHolder.instance;
    }

    protected int numberIndex = 0;


    /**
     * Rebuilds totalList from the contacts provider. It clears the list first, so repeated calls
     * replace rather than append, and it leaves the list empty when the activity, resolver or
     * cursor is null. Each contact row triggers a second query for its numbers, filtered by
     * CONTACT_ID, so there is one extra query per contact.
     */
    protected void ContactInit(Activity activity) {
        String contactId = "";
        String name = "";
        String phoneStr = "";
        totalList.clear();
        if (activity != null) {
            Uri contantUrl = ContactsContract.Contacts.CONTENT_URI;
            ContentResolver resolver = activity.getContentResolver();
            if (resolver != null) {
                Cursor cursor = resolver.query(contantUrl, null, null, null, null);

                if (cursor != null) {
                    while (cursor.moveToNext()) {

                        Map<String, Object> map = new HashMap();
                        contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        map.put("id", contactId);
                        map.put("name", name);
                        map.put("ischeck", false);
                        List<String> mylist = new ArrayList<String>();
                        Cursor phoneC = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        while (phoneC.moveToNext()) {
                            phoneStr = phoneC.getString(phoneC.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            mylist.add(phoneStr);
                        }
                        // Removes repeated numbers within one contact, so numberRepeat reports
                        // only numbers shared between different contacts.
                        if (mylist.size() > 1) {
                            removeDuplicate(mylist);
                        }
                        map.put("phoneList", mylist);
                        phoneC.close();
                        totalList.add(map);
                        Log.e("=========map=====", map.toString());
                    }
                    Log.i("=========list=====", totalList.toString() + " ==== index ===" + totalList.size());
                    cursor.close();
                }

            }

        }
    }

    /**
     * Groups contacts by the letter getLetter gives their name. Since getLetter returns only a–z
     * or "#", the else-if chain adds exactly that value. The letters are de-duplicated and sorted,
     * then each letter scans totalList again to collect its contacts. Example: letters "b", "#",
     * "b", "a" become "b", "#", "a", then sort to "#", "a", "b", because '#' comes before
     * lowercase letters in String.compareTo.
     */
    protected void TotalContactInit() {
        totalContactList.clear();
        if (totalList.size() != 0) {
            List<String> totalStr = new ArrayList<String>();
            Map<String, Object> map = new HashMap<String, Object>();
            for (int i = 0; i < totalList.size(); i++) {
                map = totalList.get(i);
                String nameStr = (String) map.get("name");
                String startName = getLetter(nameStr);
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

            //排序
            Collections.sort(totalStr, new Comparator<String>() {
                @Override
                public int compare(String s, String t1) {
                    return s.compareTo(t1);
                }
            });

            //放入对象
            for (int i = 0; i < totalStr.size(); i++) {
                String strName = totalStr.get(i);
                ArrayList<Map<String, Object>> name_repeatList = new ArrayList<Map<String, Object>>();
                for (int n = 0; n < totalList.size(); n++) {

                    // getInstance().totalList is this same list, since the private constructor
                    // leaves the holder's instance as the only Contact.
                    Map<String, Object> nameMap = getInstance().totalList.get(n);
                    String name = getLetter((String) nameMap.get("name"));
                    if (strName.equals(name)) {
                        name_repeatList.add(nameMap);
                    }
                }
                ContactRepeat contactRepeat = new ContactRepeat(strName, name_repeatList);
                totalContactList.add(contactRepeat);
            }

        }

    }

    /**
     * 重复姓名
     */
    protected void NameRepeatInit() {
        nameList.clear();
        nameIndex = 0;
        if (totalList.size() != 0) {
            // nameRepeat lists a name once per extra occurrence, so it is de-duplicated before
            // grouping; each name then collects every contact with exactly that name.
            List<String> strNmaes = nameRepeat(totalList);
            if (strNmaes.size() != 0) {
                removeDuplicate(strNmaes);
                for (int i = 0; i < strNmaes.size(); i++) {
                    String strName = strNmaes.get(i);
                    ContactRepeat contactRepeat = null;
                    ArrayList<Map<String, Object>> name_repeatList = new ArrayList<Map<String, Object>>();
                    for (int n = 0; n < getInstance().totalList.size(); n++) {
                        Map<String, Object> nameMap = getInstance().totalList.get(n);
                        if (strName.equals(nameMap.get("name"))) {
                            name_repeatList.add(nameMap);
                            // A name shared by three contacts adds 3 here, not 2, so nameIndex
                            // counts every member of each duplicate group.
                            nameIndex++;
                        }
                    }
                    contactRepeat = new ContactRepeat(strName, name_repeatList);
                    nameList.add(contactRepeat);
                }
            }
        }

    }

    protected void NumberRepeatInit() {
        numberList.clear();
        numberIndex = 0;
        if (totalList.size() != 0) {
            // numberRepeat reports a number once per pair of contacts sharing it, hence the
            // removeDuplicate call before grouping.
            List<String> strNumbers = numberRepeat(totalList);
            if (strNumbers.size() != 0) {
                removeDuplicate(strNumbers);
                for (int i = 0; i < strNumbers.size(); i++) {
                    String strNumber = strNumbers.get(i);
                    ContactRepeat contactRepeat = null;
                    ArrayList<Map<String, Object>> number_repeatList = new ArrayList<Map<String, Object>>();
                    for (int n = 0; n < getInstance().totalList.size(); n++) {

                        Map<String, Object> numberMap = getInstance().totalList.get(n);
                        if (numberMap.containsKey("phoneList")) {
                            List<String> phoneList = (List<String>) numberMap.get("phoneList");
                            for (int m = 0; m < phoneList.size(); m++) {
                                String str = phoneList.get(m);
                                // Matching is by exact string, so the same number stored with
                                // different spacing or prefix does not land in a common group.
                                if (strNumber.equals(str)) {
                                    number_repeatList.add(numberMap);
                                    numberIndex++;
                                }
                            }
                        }
                    }
                    contactRepeat = new ContactRepeat(strNumber, number_repeatList);
                    numberList.add(contactRepeat);
                    Log.v("mmmmmmmmmmmmm", strNumbers.get(i));
                }

            }
        }

    }

    /**
     * Each call rebuilds the list from scratch and leaves it empty when totalList is empty.
     */
    protected void NoNameInit() {
        noNames.clear();
        if (totalList.size() != 0) {
            setNoNames(totalList);
        }
    }

    protected void NoNumberInit() {
        noNumbers.clear();
        if (totalList.size() != 0) {
            setNoNumbers(totalList);
        }
    }

    /**
     * 判断联系人重名
     */
    public List<String> nameRepeat(List<Map<String, Object>> arlList) {
        // Works on a copy, so removing matched entries leaves the caller's list intact. For each
        // entry i it scans the later entries from the end and removes each one whose name equals
        // entry i's, adding the name once per removal. Going backwards keeps the unvisited indexes
        // valid. Example: names A, B, A, A give [A, A]. Null entries and null names are skipped.
        List<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
        //先拷贝一下
        for (int i = 0; i < arlList.size(); i++) {
            totalList.add(arlList.get(i));
        }
        Map<String, Object> map_i = new HashMap<String, Object>();
        Map<String, Object> map_j = new HashMap<String, Object>();
        List<String> strNames = new ArrayList<String>();
        for (int i = 0; i < totalList.size() - 1; i++) {
            map_i = totalList.get(i);
            for (int j = totalList.size() - 1; j > i; j--) {
                map_j = totalList.get(j);
                if (map_i != null && map_j != null) {
                    Object obj = map_j.get("name");
                    Object obi = map_i.get("name");
                    if (obi != null && obj != null) {
                        if (obj.equals(obi)) {
                            strNames.add((String) obj);
                            totalList.remove(j);
                        }
                    }
                }

            }
        }

        return strNames;
    }

    /**
     * 判断电话号码重复
     */
    public List<String> numberRepeat(List<Map<String, Object>> arlList) {
        // Keeps only contacts that have a phoneList, then compares the numbers of every pair i<j
        // without removing anything. If each phoneList has no repeats, as ContactInit ensures, a
        // shared number is added once per pair. Example: a number held by three contacts forms
        // three pairs and is added three times.
        List<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
        List<String> strNumbers = new ArrayList<String>();
        Map<String, Object> map_i = new HashMap<String, Object>();
        Map<String, Object> map_j = new HashMap<String, Object>();
        for (int i = 0; i < arlList.size(); i++) {
            if (arlList.get(i).containsKey("phoneList")) {
                totalList.add(arlList.get(i));
            }
        }
        if (totalList.size() > 0) {
            for (int i = 0; i < totalList.size() - 1; i++) {
                map_i = totalList.get(i);
                for (int j = totalList.size() - 1; j > i; j--) {
                    map_j = totalList.get(j);
                    List<String> phone_j = (List<String>) map_j.get("phoneList");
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

    /*
    *
    * 去除重复元素
    * */
    public void removeDuplicate(List<String> arlList) {
        // Works in place and keeps the order. For each index i it deletes later equal elements,
        // going backwards, so the first occurrence survives. Example: [x, y, x, y] becomes [x, y].
        // A list of size 0 or 1 is unchanged because the outer loop does not run.
        for (int i = 0; i < arlList.size() - 1; i++) {
            for (int j = arlList.size() - 1; j > i; j--) {
                if (arlList.get(j).equals(arlList.get(i))) {
                    arlList.remove(j);
                }
            }
        }
    }


    /**
     * Returns the lowercase first letter used for indexing. It returns "#" when the name is null
     * or empty, starts with a digit, gets no pinyin token for its first character, or has a token
     * that starts outside a–z. Only the first character is converted, via HanziToPinyin. Example:
     * "5G" returns "#" at the digit check.
     */
    static String getLetter(String name) {
        String DefaultLetter = "#";
        if (!TextUtils.isEmpty(name)) {
            char char0 = name.toLowerCase().charAt(0);
            if (Character.isDigit(char0)) {
                return DefaultLetter;
            }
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
        }
        return DefaultLetter;
    }

    /**
     * Treats a contact as nameless when its display name equals its first phone number. Contacts
     * with an absent or empty phoneList, or a null name, are never added. Matches are appended to
     * noNames, which NoNameInit clears first.
     */
    public void setNoNames(ArrayList<Map<String, Object>> arlList) {
        ArrayList<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
        //先拷贝一下
        for (int i = 0; i < arlList.size(); i++) {
            totalList.add(arlList.get(i));
        }
        Map<String, Object> map_i = new HashMap<String, Object>();
        for (int i = 0; i < totalList.size(); i++) {
            map_i = totalList.get(i);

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
     * Adds contacts whose phoneList is absent or empty. The cast to ArrayList holds for maps built
     * by ContactInit, which stores an ArrayList.
     */
    public void setNoNumbers(ArrayList<Map<String, Object>> arlList) {
        ArrayList<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
        //先拷贝一下
        for (int i = 0; i < arlList.size(); i++) {
            totalList.add(arlList.get(i));
        }
        Map<String, Object> map_i = new HashMap<String, Object>();
        for (int i = 0; i < totalList.size(); i++) {
            map_i = totalList.get(i);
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

}
