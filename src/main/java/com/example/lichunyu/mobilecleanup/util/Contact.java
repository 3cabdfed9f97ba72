/*
 * Reads the device's contacts into one shared list of maps and derives five views from it: groups
 * by first letter, groups of duplicate names, groups of shared phone numbers, contacts whose name
 * is their number, and contacts with no number. ContactInit fills totalList. Each other Init
 * method reads only totalList, clears its own public list and refills it, so ContactInit must run
 * first and the others again after it to stay in step. Every contact map holds the keys "id",
 * "name", "ischeck" and "phoneList". The same map objects are shared by totalList and every
 * derived group, so a change to one map shows in all.
 */
package com.example.lichunyu.mobilecleanup.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.example.lichunyu.mobilecleanup.bean.ContactRepeat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Contact {
    /**
     * 總通訊錄的所有聯系人
     */
    public ArrayList<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();

    /**
     * 總通訊錄List中按首字母分組排序的數據
     */
    public ArrayList<ContactRepeat> totalContactList = new ArrayList<ContactRepeat>();

    /**
     * 重複姓名的聯系人分組
     */
    public ArrayList<ContactRepeat> nameList = new ArrayList<ContactRepeat>();
    /**
     * 無名聯系人
     */
    public ArrayList<Map<String, Object>> noNames = new ArrayList<Map<String, Object>>();
    /**
     *  無號碼聯系人
     */
    public ArrayList<Map<String, Object>> noNumbers = new ArrayList<Map<String, Object>>();
    /**
     * 重復姓名的聯系人數
     */
    public int nameIndex = 0;

    /**
     * 重複電話的聯系人分組
     */
    public ArrayList<ContactRepeat> numberList = new ArrayList<ContactRepeat>();
    /**
     * 電話重複的聯系人數
     */
    public int numberIndex = 0;

    /**
     * Holder idiom: the JVM creates the instance once, the first time getInstance touches
     * ContactHolder, under class initialization's own locking.
     */
    private static class ContactHolder {
        private static Contact instance = new Contact();
    }

    /**
     * Private, so the holder's instance is the only one; this is why getInstance().totalList below
     * is the same list as this.totalList.
     */
    private Contact() {
    }

    public static Contact getInstance(){
        return ContactHolder.instance;
    }

    /**
     * 讀取通訊錄資料
     */
    public void ContactInit(Activity activity) {

        // Only totalList is cleared here; the derived lists keep their old groups until their own
        // Init methods run again. If the activity, the resolver or the cursor is null, totalList
        // stays empty.
        totalList.clear();

        if (activity != null) {
            // 得到ContentResolver對像
            ContentResolver cResolver = activity.getContentResolver();
            if (cResolver != null) {

                // 查詢聯系人數據
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                // A null projection, selection and sort order return every column of every contact
                // row, in the provider's order.
                Cursor cursor = cResolver.query(uri, null, null, null, null);

                // 向下移動光標
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // 取得聯系人id
                        String contactId = cursor.getString(cursor
                                .getColumnIndex("_id"));

                        // 取得聯系人姓名
                        String name = cursor.getString(cursor
                                .getColumnIndex("display_name"));

                        // These key strings are read back by the methods below, so renaming one
                        // means changing every get on it.
                        map.put("id", contactId);
                        map.put("name", name);
                        map.put("ischeck", false);

                        // 使用ContentResolver查詢聯系人的電話號碼
                        Cursor phones = cResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                "contact_id = ?", new String[]{contactId}, null);

                        List<String> phoneList = new ArrayList<String>();

                        // Each phone row for this contact_id adds its "data1" value, the number. A
                        // contact with no phone rows gets an empty list rather than no key.
                        while (phones.moveToNext()) {
                            String phoneNumber = phones
                                    .getString(phones
                                            .getColumnIndex("data1"));
                            phoneList.add(phoneNumber);
                        }
                        // 去除電話號碼中的重復
                        if (phoneList.size() > 1) {
                            // Lists of size 0 or 1 cannot hold repeats, so they skip this pass.
                            // Without it, a contact holding the same number twice would be added
                            // twice to that number's group in NumberRepeatInit.
                            removeDuplicate(phoneList);
                        }
                        map.put("phoneList", phoneList);

                        phones.close();
                        totalList.add(map);
                        Log.e("=========map=====", map.toString());
                    }
                    Log.i("=========list=====",totalList.toString() + " ==== index ===" + totalList.size() );
                    cursor.close();
                }
            }
        }

    }


    /**
     * 按首字母分組整個通訊錄
     */
    public void TotalContactInit() {

        // Rebuilt from scratch on each call; with an empty totalList it stays empty.
        totalContactList.clear();

        if(totalList.size()!=0){
            List<String> totalStr = new ArrayList<String>();

            // The first pass collects one letter key per contact, repeats included.
            for (int i = 0; i < totalList.size(); i++) {
                String nameStr = (String) totalList.get(i).get("name");
                    String startName = getLetter(nameStr);
                    // getLetter gives either "#" or one letter from a to z, so each branch adds
                    // the same key it tested, and anything else lands in "#".
                    if(startName.equals("a")){
                        totalStr.add("a");
                    }else if (startName.equals("b")) {
                        totalStr.add("b");
                    }else if(startName.equals("c")){
                        totalStr.add("c");
                    }else if(startName.equals("d")){
                        totalStr.add("d");
                    }else if(startName.equals("e")){
                        totalStr.add("e");
                    }else if(startName.equals("f")){
                        totalStr.add("f");
                    }else if(startName.equals("g")){
                        totalStr.add("g");
                    }else if(startName.equals("a")){
                        totalStr.add("a");
                    }else if(startName.equals("h")){
                        totalStr.add("h");
                    }else if(startName.equals("i")){
                        totalStr.add("i");
                    }else if(startName.equals("j")){
                        totalStr.add("j");
                    }else if(startName.equals("k")){
                        totalStr.add("k");
                    }else if(startName.equals("l")){
                        totalStr.add("l");
                    }else if(startName.equals("m")){
                        totalStr.add("m");
                    }else if(startName.equals("n")){
                        totalStr.add("n");
                    }else if(startName.equals("o")){
                        totalStr.add("o");
                    }else if(startName.equals("p")){
                        totalStr.add("p");
                    }else if(startName.equals("q")){
                        totalStr.add("q");
                    }else if(startName.equals("r")){
                        totalStr.add("r");
                    }else if(startName.equals("s")){
                        totalStr.add("s");
                    }else if(startName.equals("t")){
                        totalStr.add("t");
                    }else if(startName.equals("u")){
                        totalStr.add("u");
                    }else if(startName.equals("v")){
                        totalStr.add("v");
                    }else if(startName.equals("w")){
                        totalStr.add("w");
                    }else if(startName.equals("x")){
                        totalStr.add("x");
                    }else if(startName.equals("y")){
                        totalStr.add("y");
                    }else if(startName.equals("z")){
                        totalStr.add("z");
                    }else{
                        totalStr.add("#");
                    }
            }

            // Removing repeats leaves one key per group, so the keys [l, #, l, a] become [l, #,
            // a].
            if (totalStr.size() > 1) {
                removeDuplicate(totalStr);
            }

            // Plain string order puts "#" (code 35) before the letters (97 to 122), so [l, #, a]
            // sorts to [#, a, l].
            Collections.sort(totalStr,new Comparator<String>() {
                @Override
                public int compare(String s, String t1) {
                    return  s.compareTo(t1);
                }
            });

            // Second pass: for each key in sorted order, scan all contacts and collect those whose
            // getLetter matches, so each contact lands in the group of its own key and the groups
            // follow key order.
            for (int i = 0; i < totalStr.size(); i++) {
                String strName = totalStr.get(i);
                ArrayList<Map<String, Object>> name_repeatList = new ArrayList<Map<String, Object>>();
                for (int n = 0; n < totalList.size(); n++) {
                    Map<String, Object> nameMap = Contact.getInstance().totalList.get(n);
                    if(strName.equals(getLetter((String)nameMap.get("name")))){
                        name_repeatList.add(nameMap);
                    }
                }
                ContactRepeat contactRepeat = new ContactRepeat(strName, name_repeatList);
                totalContactList.add(contactRepeat);
            }

        }

    }

    /**
     * 重復姓名
     */
    public void NameRepeatInit(){
        // nameIndex is reset along with the list, since it counts contacts across all name groups.
        nameList.clear();
        nameIndex = 0;
        if(totalList.size()!=0){

            // nameRepeat returns one entry per extra copy of a name, so a name held by three
            // contacts comes back twice; removeDuplicate then leaves one entry per duplicated
            // name.
            List<String> strNmaes = nameRepeat(totalList);

            if(strNmaes.size()!=0){

                removeDuplicate(strNmaes);

                for (int i = 0; i < strNmaes.size(); i++) {
                    String strName = strNmaes.get(i);
                    ArrayList<Map<String, Object>> name_repeatList = new ArrayList<Map<String, Object>>();
                    // Every contact with the exact, case-sensitive name joins the group, the first
                    // copy included, and each one adds to nameIndex; names A×3 and B×2 give two
                    // groups and a nameIndex of 5.
                    for (int n = 0; n < Contact.getInstance().totalList.size(); n++) {

                        Map<String, Object> nameMap = Contact.getInstance().totalList.get(n);

                        if(strName.equals(nameMap.get("name"))){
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
     *  重複電話
     */

    public void NumberRepeatInit(){
        // numberIndex is reset along with the list; it counts group memberships, not distinct
        // contacts.
        this.numberList.clear();
        numberIndex = 0;
        if(totalList.size()!=0){

            // numberRepeat returns a number once per pair of contacts sharing it; the dedupe
            // leaves one entry per shared number.
            List<String> strNumbers = numberRepeat(totalList);

            if(strNumbers.size()!=0){

                removeDuplicate(strNumbers);

                for (int i = 0; i < strNumbers.size(); i++) {
                    String strNumber = strNumbers.get(i);
                    ArrayList<Map<String, Object>> number_repeatList = new ArrayList<Map<String, Object>>();
                    for (int n = 0; n < Contact.getInstance().totalList.size(); n++) {
                        Map<String, Object> numberMap = Contact.getInstance().totalList.get(n);
                        if(numberMap.containsKey("phoneList")){
                            List<String> phoneList = (List<String>) numberMap
                                    .get("phoneList");

                            // A contact is added once per matching entry in its list. Lists loaded
                            // by ContactInit hold no repeats, so that is once per group, but a
                            // contact sharing two numbers sits in two groups and adds 2 to
                            // numberIndex.
                            for (int m = 0; m < phoneList.size(); m++) {
                                String phone = phoneList.get(m);
                                if(strNumber.equals(phone)){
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
     * 無姓氏聯系人
     */
    public void NoNameInit(){
        // Cleared first because setNoNames appends to noNames rather than replacing it.
        noNames.clear();
        if(totalList.size()!=0){
            setNoNames(totalList);
        }
    }

    /**
     * 無號碼聯系人
     */

    public void NoNumberInit(){
        // Cleared first because setNoNumbers appends to noNumbers rather than replacing it.
        noNumbers.clear();
        if(totalList.size()!=0){
            setNoNumbers(totalList);
        }
    }

    /**
     * 取重復NAME
     * @return
     */
    public List<String> nameRepeat(List<Map<String, Object>> arlList){

        // Works on a shallow copy, so the removals below leave the caller's list alone.
        List<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < arlList.size(); i++) {
            totalList.add(arlList.get(i));
        }

        List<String> strNames = new ArrayList<String>();

        // With fewer than two contacts the bound is at most 0 and nothing runs, which gives an
        // empty result.
        for(int i=0;i< totalList.size()-1;i++){

            Map<String,Object>  map_i = totalList.get(i);

            // j runs from the end down to i+1, so removing index j never shifts an index still to
            // be visited.
            for (int j = totalList.size()-1 ;j > i;j--) {

                Map<String,Object> map_j = totalList.get(j);

                if(map_i != null && map_j !=null){

                    Object obj = map_j.get("name");

                    Object obi = map_i.get("name");

                    // Null names are never matched.
                    if(obi != null && obj != null){
                        if(obj.equals(obi)){
                            String objStr = (String) obj;
                            strNames.add(objStr);
                            // Dropping the match from the copy keeps a later i from pairing it
                            // again. For names [A, B, A, A], i=0 removes both later A's and the
                            // result is [A, A], one entry per extra copy.
                            totalList.remove(j);
                        }
                    }
                }
            }
        }
        return strNames;
    }

    /**
     * 重複電話號碼
     */

    public List<String> numberRepeat(List<Map<String, Object>> arlList){

        // Only maps carrying a "phoneList" key are compared; every map built by ContactInit has
        // one.
        List<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();
        List<String> strNumbers = new ArrayList<String>();

        for (int i = 0; i < arlList.size(); i++) {
            if(arlList.get(i).containsKey("phoneList")){
                totalList.add(arlList.get(i));
            }
        }

        if(totalList.size() >0){

            for(int i=0;i< totalList.size()-1;i++){

                Map<String,Object>  map_i = totalList.get(i);

                // Unlike nameRepeat, nothing is removed here, so every pair of contacts i<j is
                // compared.
                for (int j = totalList.size()-1 ;j > i;j--) {

                    Map<String,Object>  map_j = totalList.get(j);

                    List<String> phone_j = (List<String>) map_j.get("phoneList");
                    List<String> phone_i = (List<String>) map_i.get("phoneList");

                    for (int n = 0; n < phone_i.size(); n++) {

                        String str_i = phone_i.get(n);

                        for (int m= 0; m < phone_j.size(); m++) {
                            String str_j = phone_j.get(m);
                            // Each number shared by a pair is added once per pair: one number held
                            // by three contacts makes three pairs and comes back three times.
                            if(str_i.equals(str_j)){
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

    /**
     * 去重復
     *
     * @param arlList
     */
    public void removeDuplicate(List<String> arlList) {
        // Keeps the first occurrence of each string and the order of first occurrences, in place:
        // [a, b, a, c, b] becomes [a, b, c]. j counts down, so a removal never skips an element.
        // In a list of two or more, a null anywhere but index 0 throws NullPointerException when
        // it is reached as str_j.
        for (int i = 0; i < arlList.size() - 1; i++) {

            for (int j = arlList.size() - 1; j > i; j--) {

                String str_j = arlList.get(j);
                String str_i = arlList.get(i);
                if (str_j.equals(str_i)) {
                    arlList.remove(j);
                }
            }
        }
    }

    /**
     * Group key for a name: "#" for a null or empty name or one that starts with a digit.
     * Otherwise the first character goes to HanziToPinyin, and the first character of the first
     * token's target, lowercased, is the key if it lies between a and z; any other value gives
     * "#".
     */
    static String getLetter(String name) {
        String DefaultLetter = "#";

        if (TextUtils.isEmpty(name)) {
            return DefaultLetter;
        }

        // The lookup below takes the first character of the original name, not this lowercased
        // one.
        char char0 = name.toLowerCase().charAt(0);

        // 判斷是否為數字
        if (Character.isDigit(char0)) {
            return DefaultLetter;
        }

        ArrayList<HanziToPinyin.Token> l = HanziToPinyin.getInstance().get(name.substring(0, 1));
        // An empty token list or an empty target falls through to "#".
        if (l != null && l.size() > 0 && l.get(0).target.length() > 0) {
            HanziToPinyin.Token token = l.get(0);
            String letter = token.target.substring(0, 1).toLowerCase();
            char c = letter.charAt(0);
            // This range check means callers such as TotalContactInit only ever see "#" or a
            // letter from a to z.
            if (c < 'a' || c > 'z') {
                return DefaultLetter;
            }
            return letter;
        }


        return DefaultLetter;
    }

    /**
     * 無姓名
     *
     * @param arlList
     */


    public void setNoNames(ArrayList<Map<String, Object>> arlList) {

        // Shallow copy: the maps are the ones in totalList, so the entries added to noNames are
        // those same maps.
        ArrayList<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < arlList.size(); i++) {
            totalList.add(arlList.get(i));
        }

        for (int i = 0; i < totalList.size(); i++) {
            Map<String, Object> map_i = totalList.get(i);
            // A contact counts as nameless when its name equals its first phone number. A null
            // name never counts.
            if (map_i.containsKey("phoneList")) {
                List<String> phoneList = (List<String>) map_i
                        .get("phoneList");
                // An empty list has no first number to compare, so such a contact never counts as
                // nameless here; setNoNumbers picks it up instead.
                if (phoneList.size() != 0) {
                    if (map_i.get("name") != null && map_i.get("name").equals(phoneList.get(0))) {

                        noNames.add(map_i);
                    }
                }
            }
        }

    }

    /**
     * 無號碼
     *
     * @param arlList
     */

    public void setNoNumbers(ArrayList<Map<String, Object>> arlList) {

        // Shallow copy, as in setNoNames.
        ArrayList<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < arlList.size(); i++) {
            totalList.add(arlList.get(i));
        }

        for (int i = 0; i < totalList.size(); i++) {
            Map<String, Object> map_i = totalList.get(i);

            // A contact counts as numberless if it has no "phoneList" key or an empty list; the
            // cast expects an ArrayList, which is what ContactInit stores.
            if (map_i.containsKey("phoneList")) {
                ArrayList<String> phoneList = (ArrayList<String>) map_i
                        .get("phoneList");
                if (phoneList.size() == 0) {
                    noNumbers.add(map_i);
                }
            } else {
                noNumbers.add(map_i);
            }

        }

    }
}
