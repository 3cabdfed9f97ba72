package com.example.lichunyu.mobilecleanup;

import android.app.Application;

public class App extends Application {

    private static App sharedApplication;

    public static App getSharedApplication() {
        return sharedApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedApplication = this;
    }
}
