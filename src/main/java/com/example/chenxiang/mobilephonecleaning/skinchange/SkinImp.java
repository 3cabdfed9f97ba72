/*
 * Keeps observers in the order they were added; setMsg stores a position and broadcasts it at once
 * to every observer through skinColor.
 */
package com.example.chenxiang.mobilephonecleaning.skinchange;

import java.util.ArrayList;
import java.util.List;

public class SkinImp implements Skin {
    /**
     * Duplicates are kept, so an observer added twice is notified twice.
     */
    private List<SkinObserver> list = new ArrayList<>();
    private int pos;
    public void setMsg(int pos){
        this.pos = pos;
        skinColor();
    }

    @Override
    public void addSkinObserver(SkinObserver observer) {
        list.add(observer);
    }
    @Override
    public void skinColor() {
        for(int i=0;i<list.size();i++){
            list.get(i).upDateSkin(pos);
        }
    }
}
