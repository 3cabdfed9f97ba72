package com.example.lichunyu.mobilecleanup.desktop_widget;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.lichunyu.mobilecleanup.R;

/**
 * 桌面插件: tells the user how to put the desktop widget (CleanAppWidget) on the home screen.
 */
public class ChaJianActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_jian);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
