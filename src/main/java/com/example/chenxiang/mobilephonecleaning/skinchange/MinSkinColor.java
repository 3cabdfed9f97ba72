/*
 * Observer that registers with a Skin when constructed and keeps the last pushed skin position in
 * a static field for InterfaceColorTheme.
 */
package com.example.chenxiang.mobilephonecleaning.skinchange;

import android.util.Log;

public class MinSkinColor implements SkinObserver {
    /**
     * Defaults to 0.
     */
    private static int mPos;
    private Skin skin;

    public MinSkinColor(Skin skin) {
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
