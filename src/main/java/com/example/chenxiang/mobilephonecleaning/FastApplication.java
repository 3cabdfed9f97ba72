/*
 * Runs once when the process starts: it stores a quarter of the screen width for any screen to
 * read through getQuarterWidth() and sets up the image loader with its defaults.
 */
package com.example.chenxiang.mobilephonecleaning;

import com.example.lichunyu.mobilecleanup.App;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FastApplication extends App {

    private static int quarterWidth;

    public static int getQuarterWidth() {
        return quarterWidth;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Integer division, so a 1080-pixel-wide screen gives 270; the value stays 0 until this
        // line runs.
        quarterWidth = getResources().getDisplayMetrics().widthPixels / 4;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
