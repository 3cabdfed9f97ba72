/*
 * Groups contacts that share one name or number. nameOrNumber is the shared key, repeatList holds
 * one map per matching contact, and isCheck is the group-level selection flag that the grouped
 * adapter reads and toggles.
 */
package com.example.lichunyu.mobilecleanup.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 只存放重复的联系人信息
 *
 */
public class ContactRepeat {
    private ArrayList<Map<String, Object>> repeatList = new ArrayList<>();
    private String nameOrNumber;
    private boolean isCheck = false;

    public ContactRepeat(String nameOrNumber, ArrayList<Map<String, Object>> list) {
        this.nameOrNumber = nameOrNumber;
        // Stores the caller's list by reference, replacing the default empty list; passing null
        // leaves repeatList null.
        this.repeatList = list;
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

    public boolean getCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
