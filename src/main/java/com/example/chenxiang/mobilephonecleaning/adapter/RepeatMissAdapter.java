package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * The flat no-name / no-number list of RepeatExerciseActivity: GroupedListNoAdapter's rows.
 */
public class RepeatMissAdapter extends GroupedListNoAdapter {

    public RepeatMissAdapter(Context context, ArrayList<Map<String, Object>> nameList) {
        super(context, nameList);
    }
}
