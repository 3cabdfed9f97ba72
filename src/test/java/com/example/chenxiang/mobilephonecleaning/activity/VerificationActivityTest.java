/*
 * Drives the PIN-change flow through the numeric pad on real activity instances.
 * VerificationActivity checks the stored PIN and takes a new one, and LastPasswordAvtivity asks
 * for the new one again and saves it. The helpers press pad keys by their digit text, read the
 * prompt line, and seed the stored PIN under the preference key "password". The new entry passes
 * between the two screens under the key "pin", which the tests also read and write directly.
 * Robolectric gives each test a fresh application state, so the first test starts with no PIN at
 * all.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.view.KeyEvent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the lock PIN: VerificationActivity, then LastPasswordAvtivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {

    /**
     * Presses one key per character by finding views under the pad whose text matches the digit
     * and clicking the first match. An empty string presses nothing, and a character with no
     * matching key makes get(0) throw.
     */
    private static void type(Activity activity, String pin) {
        ViewGroup pad = activity.findViewById(R.id.pin_lock_view);
        for (char c : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            pad.findViewsWithText(keys, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /**
     * Reads the prompt line, which both PIN screens keep under the same view id.
     */
    private static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_last_password)).getText().toString();
    }

    private static void setPin(String pin) {
        // as SampleFastActivity stores the PIN the user sets
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "password", pin);
    }

    @Test
    public void setsTheFirstPinThenChangesIt() {
        // with no PIN yet, the album's own set-up takes it and locks the album
        VerificationActivity first = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        // Without a stored PIN, the screen hands over to SampleFastActivity at once and finishes
        // itself.
        assertEquals(SampleFastActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        SampleFastActivity set = Robolectric.buildActivity(SampleFastActivity.class).setup().get();
        // Four digits complete the set-up, which also stores isFast as false.
        type(set, "1234");
        assertEquals(false, SharedPreferencesUtils.get(set, "isFast", true));

        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        assertEquals("请输入原密码", prompt(verification));
        // The right current PIN moves the prompt on to the new-PIN step, and the next four digits
        // hand over to the confirming screen.
        type(verification, "1234");
        assertEquals("请输入新密码", prompt(verification));
        type(verification, "5678");
        assertEquals(LastPasswordAvtivity.class.getName(),
                shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
        assertTrue(verification.isFinishing());

        // The new instance is built without an intent, yet it still knows 5678, because the staged
        // PIN is read from preferences.
        LastPasswordAvtivity last = Robolectric.buildActivity(LastPasswordAvtivity.class).setup().get();
        type(last, "5678");
        assertEquals(last.getString(R.string.chageSucceed), ShadowToast.getTextOfLatestToast());
        assertEquals("5678", SharedPreferencesUtils.get(last, "password", ""));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(last).getNextStartedActivity().getComponent().getClassName());
        assertTrue(last.isFinishing());
    }

    @Test
    public void wrongCurrentPinIsRefused() {
        setPin("1234");
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        type(verification, "4321");
        assertEquals("原密码错误，请重新输入", prompt(verification));
        // After a refusal the screen stays on the current-PIN step, so 5678 is checked against
        // 1234 and is refused as well.
        type(verification, "5678");
        assertEquals("原密码错误，请重新输入", prompt(verification));
        assertNull(shadowOf(verification).getNextStartedActivity());
        // Nothing is staged under "pin" while the current PIN is unproven.
        assertEquals("", SharedPreferencesUtils.get(verification, "pin", ""));
    }

    @Test
    public void mismatchedSecondEntryIsRefusedAndThePadCleared() {
        setPin("1234");
        // Stages the new PIN the way VerificationActivity would, so that LastPasswordAvtivity can
        // be tested on its own.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "pin", "5678");
        LastPasswordAvtivity last = Robolectric.buildActivity(LastPasswordAvtivity.class).setup().get();
        // 5679 differs from the staged 5678 only in its last digit, yet the stored PIN stays 1234
        // and the screen stays open.
        type(last, "5679");
        assertEquals(last.getString(R.string.inconformity), prompt(last));
        assertEquals("1234", SharedPreferencesUtils.get(last, "password", ""));
        assertFalse(last.isFinishing());
        // the pad was cleared: four new digits make a whole second try
        type(last, "5678");
        assertEquals("5678", SharedPreferencesUtils.get(last, "password", ""));
    }

    @Test
    public void backKeyAsksAndKeepsTheScreen() {
        LastPasswordAvtivity last = Robolectric.buildActivity(LastPasswordAvtivity.class).setup().get();
        // Sends both the down and the up of the back key, as a device would, and expects a dialog
        // rather than the screen closing.
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(last.isFinishing());
    }
}
