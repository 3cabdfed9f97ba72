package com.example.chenxiang.mobilephonecleaning.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.chenxiang.mobilephonecleaning.manger.AppManager;

/**
 * 所有界面的基类: registers each screen with AppManager and lets a screen lay itself out under
 * the status bar through setToobar() once its content is set.
 */
public class ComeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setToobar();
    }

    public void setToobar() {
    }

    /**
     * Runs then on the main thread once scan has ended, from a helper thread that waits for it.
     * The file screens use it to recount a child screen's result only after their scan.
     */
    protected void afterScan(final Thread scan, final Runnable then) {
        new Thread() {
            @Override
            public void run() {
                try {
                    scan.join();
                } catch (InterruptedException e) {
                    return;
                }
                runOnUiThread(then);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
