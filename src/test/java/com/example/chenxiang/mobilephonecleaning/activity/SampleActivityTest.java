/*
 * Checks the PIN entry screen SampleActivity against a PIN saved beforehand through
 * SampleFastActivity, using the keypad helpers from SampleFastActivityTest. A correct PIN starts
 * DynamicPostActivity and finishes the screen. A wrong one starts nothing, shows the retry prompt
 * and leaves the pad ready for a new entry.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Intent;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.chenxiang.mobilephonecleaning.activity.SampleFastActivityTest.setPin;
import static com.example.chenxiang.mobilephonecleaning.activity.SampleFastActivityTest.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SampleActivityTest {

    @Before
    public void setUp() {
        // Saved before each test the same way the user saves it, so both tests check typed digits
        // against "2580".
        setPin("2580");
    }

    @Test
    public void theSavedPinOpensTheAlbum() {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        assertEquals("请输入隐私密码", ((TextView) activity.findViewById(R.id.tv_import)).getText().toString());

        typePin(activity, "2580");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicPostActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPinIsRefusedAndThePadStartsAgain() {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();

        typePin(activity, "1234");

        // getNextStartedActivity returns null when nothing was started, which shows that the wrong
        // PIN opened no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("密码错误，请重新输入", ((TextView) activity.findViewById(R.id.tv_import)).getText().toString());
        // the pad was cleared: a fresh entry of the right PIN is taken
        typePin(activity, "2580");
        assertEquals(DynamicPostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
