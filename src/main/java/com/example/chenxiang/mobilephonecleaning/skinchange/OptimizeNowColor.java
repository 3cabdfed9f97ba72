/*
 * Joins a Skin's observer list when built and records each pushed skin position in a static field
 * that InterfaceColorTheme exposes.
 */
package com.example.chenxiang.mobilephonecleaning.skinchange;

import android.util.Log;

public class OptimizeNowColor implements SkinObserver {
    /**
     * Each update overwrites it for all instances.
     */
    private static int mPos;
    private Skin skin;

    public OptimizeNowColor(Skin skin) {
        this.skin = skin;
        skin.addSkinObserver(this);
    }
    @Override
    public void upDateSkin(int pos) {
        Log.d("TAG", "upDateSkin: 皮肤"+pos);
        mPos=pos;
    }
    public static int InterfaceColorTheme(){
        return mPos;
    }
}
