package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

/**
 * 深度清理: keeps the text of the size that can still be cleaned safely.
 */
public class DeepCleaning {

    public static DeepCleaning deepCleaning;
    static {
        deepCleaning = new DeepCleaning();
    }
    private String anQuanQinLi;

    public void setAnQuanQinLi(String anQuanQinLi) {
        this.anQuanQinLi = anQuanQinLi;
    }
}
