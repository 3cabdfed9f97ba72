/*
 * Shows the given text in a short toast through whatever context the caller passes in.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

import android.content.Context;
import android.widget.Toast;

/*Toast分装类*/
public class ToastUtil {
    /**
     * Always uses the short duration.
     */
    public static void showToast(Context context, CharSequence charSequence) {
        Toast.makeText(context, charSequence, Toast.LENGTH_SHORT).show();
    }
}
