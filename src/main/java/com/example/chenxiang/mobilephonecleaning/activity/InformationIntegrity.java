/*
 * Only sets the repeat_exercise_man layout as its content; unlike the other screens shown, it
 * extends Activity directly instead of ComeActivity.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.chenxiang.mobilephonecleaning.R;

public class InformationIntegrity extends Activity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repeat_exercise_man);
    }
}
