package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;

import com.example.chenxiang.mobilephonecleaning.contacts.ContactRepeat;

import java.util.ArrayList;

/**
 * The grouped duplicate list of RepeatExerciseActivity: GroupedListAdapter's groups and rows.
 */
public class RepeatAdapter extends GroupedListAdapter {

    public RepeatAdapter(Context context, ArrayList<ContactRepeat> nameList) {
        super(context, nameList);
    }
}
