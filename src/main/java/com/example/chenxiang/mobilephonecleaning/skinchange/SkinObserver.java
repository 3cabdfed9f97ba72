/*
 * Callback that receives the skin position broadcast by a Skin.
 */
package com.example.chenxiang.mobilephonecleaning.skinchange;

public interface SkinObserver {
    void upDateSkin(int pos);
}
