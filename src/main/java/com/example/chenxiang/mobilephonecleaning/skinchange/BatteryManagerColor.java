/*
 * Registers with the given Skin when constructed and stores each pushed skin position in a static
 * field, which InterfaceColorTheme returns.
 */
package com.example.chenxiang.mobilephonecleaning.skinchange;

import android.util.Log;

public class BatteryManagerColor implements SkinObserver {
    /**
     * Holds 0 until the first update arrives.
     */
    private static int mPos;
    private Skin skin;

    public BatteryManagerColor(Skin skin) {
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
