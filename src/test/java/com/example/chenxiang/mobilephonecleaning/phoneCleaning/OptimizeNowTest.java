/*
 * Checks that OptimizeNow.addPoints raises the score kept as a string under "fengshu" in
 * preferences.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import android.content.Context;

import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OptimizeNowTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addPointsRaisesTheSavedScoreByThreeBelowAHundred() {
        SharedPreferencesUtils.put(context, "fengshu", "90");
        OptimizeNow.addPoints(context);
        // 90 + 3 = 93, stored back as a string.
        assertEquals("93", SharedPreferencesUtils.get(context, "fengshu", "-1"));
        SharedPreferencesUtils.put(context, "fengshu", "97");
        OptimizeNow.addPoints(context);
        // From 97 the score is left unchanged, so a raise that would reach 100 is not applied.
        assertEquals("97", SharedPreferencesUtils.get(context, "fengshu", "-1"));
    }

}
