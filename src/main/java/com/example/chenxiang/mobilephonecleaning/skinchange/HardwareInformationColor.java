/*
 * Adds itself as a Skin observer when built and keeps the most recent skin position in a static
 * field that InterfaceColorTheme returns.
 */
package com.example.chenxiang.mobilephonecleaning.skinchange;

import android.util.Log;

public class HardwareInformationColor implements SkinObserver {
    /**
     * Reads before any update return 0.
     */
    private static int mPos;
    private Skin skin;

    public HardwareInformationColor(Skin skin) {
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
