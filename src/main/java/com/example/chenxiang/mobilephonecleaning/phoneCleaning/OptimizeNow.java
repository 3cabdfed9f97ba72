/*
 * Holds one shared instance, a countdown kept in a static counter, and two score strings in
 * preferences; recordScanned and getOptimizationScore share the key "xianfengshu", while addPoints
 * reads and rewrites "fengshu".
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import android.content.Context;

import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

/**
 *
 * 立即优化.
 *
 */
public class OptimizeNow {

    public static OptimizeNow optimizeNow;
    static {
        optimizeNow = new OptimizeNow();
    }
    public static int i = 10;
    private int youshuijshu = 10;


    public int getYoushuijshu() {
        return youshuijshu;
    }

    public void setYoushuijshu(int youshuijshu) {
        // The static i is shared by all instances: with i at 10, passing 3 leaves both i and this
        // field at 7, while a value not below i changes nothing.
        if(youshuijshu<i) {
            this.i -= youshuijshu;
            this.youshuijshu = i;
        }
    }

    public static void recordScanned(Context context, String fen){
        SharedPreferencesUtils.put(context,"xianfengshu",fen);
    }

    public static String getOptimizationScore(Context context){
        String ppp = (String) SharedPreferencesUtils.get(context,"xianfengshu","-2");
        return ppp;
    }
    public static void addPoints(Context context){
        String jiafen = (String) SharedPreferencesUtils.get(context,"fengshu","-1");
        int fenu = Integer.parseInt(jiafen);
        int i = fenu+3;
      String jiahoufen = i +"";
        // Stored "95" becomes 98 and is saved, "97" gives 100 so the old value stays, and a
        // missing key reads as "-1" and saves 2; non-numeric stored text makes parseInt throw.
        if(i<100) {
            SharedPreferencesUtils.put(context, "fengshu", jiahoufen);
        }
    }
}
