package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Dialog;
import android.widget.ImageButton;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.dialog.CustomDiaLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BackActivity, InformationIntegrity, PhoneCleanActivity and CustomDiaLog open.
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

        assertNotNull(Robolectric.buildActivity(InformationIntegrity.class).setup().get());
        PhoneCleanActivity phoneClean = Robolectric.buildActivity(PhoneCleanActivity.class).setup().get();

        Dialog dialog = new CustomDiaLog(phoneClean, R.color.nanshe);
        dialog.show();
        ImageButton ok = dialog.findViewById(R.id.ok_btn);
        assertNotNull(ok.getDrawable());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }
}
