/*
 * Subscribes to a Skin in its constructor and keeps the latest broadcast position in a static
 * field that InterfaceColorTheme reads.
 */
package com.example.chenxiang.mobilephonecleaning.skinchange;

import android.util.Log;

public class DeepCleaningColor implements SkinObserver {
    /**
     * Shared by all instances, so each update overwrites it.
     */
    private static int mPos;
    private Skin skin;

    public DeepCleaningColor(Skin skin) {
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
