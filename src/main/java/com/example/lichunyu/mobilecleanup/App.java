/*
 * Application class that keeps itself in a static field for code without a context and registers
 * the APK icon loader with Glide at start-up.
 */
package com.example.lichunyu.mobilecleanup;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.apkicon.ApkInfo;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.apkicon.ApkInfoLoaderFactory;

import java.io.InputStream;

public class App extends Application {

    private static App sharedApplication;

    public static App getSharedApplication() {
        return sharedApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getSharedApplication returns null only before onCreate has run.
        sharedApplication = this;
        // APK rows of the garbage scan load their icons through this loader
        Glide.get(this).register(ApkInfo.class, InputStream.class, new ApkInfoLoaderFactory());
    }
}
