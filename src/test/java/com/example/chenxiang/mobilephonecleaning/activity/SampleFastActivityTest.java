/*
 * Tests the PIN-setting screen and provides keypad helpers that SampleActivityTest also uses.
 * typePin finds each digit's key by its text under pin_lock_view, using the depth-first search in
 * findKey. It clicks that key, and after the last digit it runs the main looper so work the screen
 * posted takes effect before the caller asserts. setPin builds a fresh SampleFastActivity and
 * types the PIN into it.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SampleFastActivityTest {

    /** Taps the digits of pin on the screen's keypad. */
    static void typePin(Activity activity, String pin) {
        View pad = activity.findViewById(R.id.pin_lock_view);
        for (char digit : pin.toCharArray()) {
            findKey(pad, String.valueOf(digit)).performClick();
        }
        // Runs once after all digits, so anything the screen posted in response to the clicks has
        // run before the caller reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findKey(View view, String text) {
        // Any TextView subclass matches, buttons included. The first match in child order wins, so
        // a view repeating a digit's text earlier in the tree would be clicked instead of the key.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View key = findKey(((ViewGroup) view).getChildAt(i), text);
                if (key != null) {
                    return key;
                }
            }
        }
        // No match returns null, and typePin would then fail with a NullPointerException on
        // performClick.
        return null;
    }

    /** Sets pin the way the user does: through the PIN-setting screen. */
    static void setPin(String pin) {
        typePin(Robolectric.buildActivity(SampleFastActivity.class).setup().get(), pin);
    }

    @Test
    public void fourDigitsSaveThePinAndClose() {
        Context context = RuntimeEnvironment.getApplication();
        SampleFastActivity activity = Robolectric.buildActivity(SampleFastActivity.class).setup().get();
        assertEquals("请设置隐私密码", ((TextView) activity.findViewById(R.id.tv_import)).getText().toString());

        typePin(activity, "2580");

        // Each default is the opposite of the asserted value, so none of these checks can pass
        // merely because a key was never written. For example, isFast defaults to true and must
        // read false, and fengshu defaults to "-1" and must read "2".
        assertEquals("2580", SharedPreferencesUtils.get(context, "password", ""));
        assertEquals(false, SharedPreferencesUtils.get(context, "isFast", true));
        assertEquals(true, SharedPreferencesUtils.get(context, "xiangcemimashezhi", false));
        assertEquals("2", SharedPreferencesUtils.get(context, "fengshu", "-1"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
