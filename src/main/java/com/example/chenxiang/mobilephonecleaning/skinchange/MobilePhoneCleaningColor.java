/*
 * Registers with the given Skin on construction and saves every broadcast skin position in a
 * static field read by InterfaceColorTheme.
 */
package com.example.chenxiang.mobilephonecleaning.skinchange;

import android.util.Log;

public class MobilePhoneCleaningColor implements SkinObserver {
    /**
     * Holds 0 until an update arrives.
     */
    private static int mPos;
    private Skin skin;

    public MobilePhoneCleaningColor(Skin skin) {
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
