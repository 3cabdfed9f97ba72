/*
 * Subject side of the skin observers: it accepts observers, and skinColor pushes the current
 * position to them.
 */
package com.example.chenxiang.mobilephonecleaning.skinchange;

public interface Skin {
    void skinColor();
    void addSkinObserver(SkinObserver observer);
}
