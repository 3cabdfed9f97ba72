package com.example.chenxiang.mobilephonecleaning.utils;

import android.annotation.TargetApi;
import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;

/**
 * Turns the Chinese characters of a name into pinyin: "张三" gives the tokens "zhang", "san".
 * Each Chinese character is one token; a run of other characters is one token kept as it is.
 * The pinyin comes from the platform's Han-Latin rules (API 29+); below that a Chinese character
 * is kept as it is, so the contact lists file it under "#".
 */
public class HanziToPinyin {

    private static HanziToPinyin sInstance;
    private Object transliterator;

    public static class Token {
        public String target;

        Token(String target) {
            this.target = target;
        }
    }

    private HanziToPinyin() {
        if (Build.VERSION.SDK_INT >= 29) {
            transliterator = hanLatin();
        }
    }

    @TargetApi(29)
    private static Object hanLatin() {
        return Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < '\u4e00' || c > '\u9fa5') {
                other.append(c);
                continue;
            }
            if (other.length() > 0) {
                tokens.add(new Token(other.toString()));
                other.setLength(0);
            }
            tokens.add(new Token(pinyin(String.valueOf(c))));
        }
        if (other.length() > 0) {
            tokens.add(new Token(other.toString()));
        }
        return tokens;
    }

    @TargetApi(29)
    private String pinyin(String hanzi) {
        if (transliterator == null) {
            return hanzi;
        }
        return ((Transliterator) transliterator).transliterate(hanzi);
    }
}
