/*
 * Pairs one grouping key with the contact maps that share it. Contact uses a display name, a phone
 * number or an initial letter as the key. The list is kept by reference, not copied, so its maps
 * are the same objects as in Contact.totalList.
 */
package com.example.chenxiang.mobilephonecleaning.contacts;

import java.util.ArrayList;
import java.util.Map;

public class ContactRepeat {

    private String nameOrNumber;
    private ArrayList<Map<String, Object>> repeatList = new ArrayList<Map<String, Object>>();

    /**
     * Starts false and is independent of each contact map's own "ischeck" entry.
     */
    private boolean isCheck = false;
    public ContactRepeat(String nameOrNumber, ArrayList<Map<String, Object>> repeatList) {
        this.nameOrNumber = nameOrNumber;
        this.repeatList = repeatList;
    }

    public ArrayList<Map<String, Object>> getRepeatList() {
        return repeatList;
    }

    public void setRepeatList(ArrayList<Map<String, Object>> repeatList) {
        this.repeatList = repeatList;
    }

    public String getNameOrNumber() {
        return nameOrNumber;
    }

    public void setNameOrNumber(String nameOrNumber) {
        this.nameOrNumber = nameOrNumber;
    }

    public boolean getCheck()
    {
        return isCheck;
    }
    public void setCheck(boolean check)
    {
        isCheck=check;
    }
}
