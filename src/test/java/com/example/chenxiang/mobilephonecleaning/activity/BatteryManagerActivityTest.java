/*
 * Checks the battery screen by sending sticky-style battery-changed broadcasts to the activity and
 * reading its text fields afterwards. The helper fixes the scale at 100, so the level equals the
 * percentage. It idles the main looper so the receiver has run before any field is read. One test
 * covers the discharging estimates; the other covers charging and the stop after pause.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryManagerActivityTest {

    /**
     * status and plugged take BatteryManager constants; plugged is 0 when running on battery.
     */
    private static void battery(BatteryManagerActivity activity, int level, int status, int plugged) {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(BatteryManagerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLevelAndTimeLeftInUse() {
        BatteryManagerActivity activity = Robolectric.buildActivity(BatteryManagerActivity.class).setup().get();
        // 50% in use: 300 minutes left
        battery(activity, 50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);

        assertEquals("50%", text(activity, R.id.xianshi));
        assertEquals("预计可用", text(activity, R.id.congdiantishi));
        // 300 minutes splits into 5 in the hour field and "00" in the minute field.
        assertEquals("5", text(activity, R.id.xiaoshi));
        assertEquals("00", text(activity, R.id.fenzhong));
        assertEquals("2", text(activity, R.id.youxixiaoshi));
        assertEquals("15", text(activity, R.id.yinyuexiaoshi));

        // 45%: 4 h 30 min left; music lasts three times as long, 13 h 30 min
        battery(activity, 45, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        // 270 minutes times three is 810 minutes, which is 13 h 30 min.
        assertEquals("13", text(activity, R.id.yinyuexiaoshi));
        assertEquals("30", text(activity, R.id.yinyuefenzhong));
    }

    @Test
    public void chargingShowsTimeToFullAndStopsWhenPaused() {
        ActivityController<BatteryManagerActivity> controller =
                Robolectric.buildActivity(BatteryManagerActivity.class).setup();
        BatteryManagerActivity activity = controller.get();
        // 40% on AC: 72 minutes to full
        battery(activity, 40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("完全充满，预计还需", text(activity, R.id.congdiantishi));
        // 72 minutes is shown as 1 in the hour field and 12 in the minute field.
        assertEquals("1", text(activity, R.id.xiaoshi));
        assertEquals("12", text(activity, R.id.fenzhong));

        // The 90% broadcast sent after pause must not reach the screen, so it has to stop
        // listening by then.
        controller.pause();
        battery(activity, 90, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertEquals("40%", text(activity, R.id.xianshi));
    }
}
