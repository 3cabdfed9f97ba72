/*
 * Opens three small screens through Robolectric's full setup lifecycle. For BackActivity it also
 * clicks fbt_confirm and checks that SettingActivity is started and the screen finishes.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import com.example.chenxiang.mobilephonecleaning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BackActivity, InformationIntegrity and PhoneCleanActivity open.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void smallScreensOpen() {
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        back.findViewById(R.id.fbt_confirm).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());

        // These two have no interaction here. Passing means create, start, resume and becoming
        // visible all ran without throwing.
        assertNotNull(Robolectric.buildActivity(InformationIntegrity.class).setup().get());
        assertNotNull(Robolectric.buildActivity(PhoneCleanActivity.class).setup().get());
    }
}
