/*
 * Clicks through the settings screen and checks what each entry does. The two skin buttons write
 * the huanfu preference and recolor the shezhibg background. The rating entry opens a store page
 * for this package, and the opinion entry offers an email through a chooser. Two further entries
 * start WenJuanActivity and VerificationActivity. The second test checks that rating does not take
 * the screen down when no app can open the store link.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.lafonapps.common.feedback.activity.WenJuanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void skinRatingFeedbackQuestionnaireAndLock() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        View bg = activity.findViewById(R.id.shezhibg);

        activity.findViewById(R.id.fbt_da).performClick();
        // The default is opposite to the expected value, so the assertion proves the click wrote
        // the preference; the next click's check uses the same trick the other way.
        assertEquals(true, SharedPreferencesUtils.get(activity, "huanfu", false));
        // The background is read as a ColorDrawable, and its int color must equal the resource
        // color.
        assertEquals(activity.getResources().getColor(R.color.wifi_acclerate_red), ((ColorDrawable) bg.getBackground()).getColor());
        activity.findViewById(R.id.fbt_super).performClick();
        assertEquals(false, SharedPreferencesUtils.get(activity, "huanfu", true));
        assertEquals(activity.getResources().getColor(R.color.nanshe), ((ColorDrawable) bg.getBackground()).getColor());

        activity.findViewById(R.id.rl_pingfen).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store URI must end in this app's own package name, so the link points at this app.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        activity.findViewById(R.id.rl_opinion).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is the chooser's EXTRA_INTENT. Its recipients are checked as an array
        // holding exactly one address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.findViewById(R.id.rl_wenjuan).performClick();
        assertEquals(WenJuanActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.rl_lock).performClick();
        Intent lock = shadow.getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), lock.getComponent().getClassName());
        // Read with a default of 0, so a missing extra fails instead of passing; the screen must
        // send 5.
        assertEquals(5, lock.getIntExtra("type", 0));
    }

    @Test
    public void ratingWithoutAStoreAppDoesNotCrash() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // when no installed activity resolves the intent, as happens for the store link here.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rl_pingfen).performClick();
        // Getting this far shows the throw did not escape the click, and the screen also stays
        // open.
        assertEquals(false, activity.isFinishing());
    }
}
