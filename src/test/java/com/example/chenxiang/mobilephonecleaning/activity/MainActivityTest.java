/*
 * Drives the home screen through its score countdown, gauges, battery wave, tiles, permission
 * checks, skin switch and lifecycle bookkeeping. Each test seeds system state or the preferences
 * file before start() builds the screen. That state covers memory, storage, battery broadcasts,
 * permissions, app-ops and running processes. The test then advances the main looper with idle()
 * and reads views, reflected fields or preferences. The activity keeps its own state in the same
 * preferences file the test reads through prefs, so keys such as "fengshu" or "likaishijian"
 * written at one lifecycle step are seen at the next. leave() tears down any screen a test left
 * alive.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the file that SharedPreferencesUtils writes, so values the activity stores can be read
     * back directly.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(SharedPreferencesUtils.FILE_NAME, Context.MODE_PRIVATE);
    /**
     * Kept so tests can drive pause, stop, restart and destroy in order, and so leave() can finish
     * the screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void start() {
        // setup() runs create, start, resume and visible, so the screen is fully shown when
        // start() returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void leave() {
        // ends the fish loop the finished countdown started
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by ms and runs everything due by then; a value of 0 runs
     * only what is already due.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void battery(int level, int status) {
        // A sticky broadcast also reaches receivers registered later. Scale is fixed at 100 so the
        // level reads as a percent, and plugged is AC only while charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, level)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, status)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, status == android.os.BatteryManager.BATTERY_STATUS_CHARGING
                        ? android.os.BatteryManager.BATTERY_PLUGGED_AC : 0));
        // Delivers the broadcast to the registered receiver before the test reads the views.
        idle(0);
    }

    private float value(int id) {
        // Reads the progress view's private "mValue" field by reflection, so the test sees the
        // value that was set rather than anything drawn.
        return ReflectionHelpers.getField(activity.findViewById(id), "mValue");
    }

    private int color(int id) {
        return app.getResources().getColor(id);
    }

    @Test
    public void scoreCountsDownAndGaugesAndBatteryWaveShowReadings() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3000 of 4000 bytes used makes the memory gauge 75, and 80 of 100 free blocks makes the
        // storage gauge 20.
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf(am).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 80, 80);
        start();

        // no stored score: the countdown settles on a score of its own and stores it
        idle(3500);
        String score = prefs.getString("fengshu", "-1");
        // Any score below 99 passes, because the countdown picks its own value.
        assertTrue(Integer.parseInt(score) < 99);
        assertEquals(score, text(R.id.shuzhi));
        assertEquals(score, text(R.id.rshuzhi));

        battery(40, android.os.BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("预计可用", text(R.id.biaoti));
        // At 40% and discharging, the estimate reads 4 hours 00 minutes.
        assertEquals("4", text(R.id.xiaoshi));
        assertEquals("00", text(R.id.fenzhong));
        assertEquals(40f, value(R.id.wave_progress_bar), 0f);
        // the gauges are read on a worker thread (the CPU reading takes a moment)
        for (int i = 0; i < 100 && value(R.id.circle_progress_bar4) == 0; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(75f, value(R.id.circle_progress_bar4), 0.01f);
        int red = color(R.color.want_go_item_text_red_color), green = color(R.color.qinse);
        // At 75 the gauge's gradient is three reds; the storage gauge at 20 gets three greens.
        assertArrayEquals(new int[]{red, red, red}, (int[]) ReflectionHelpers.getField(activity.findViewById(R.id.circle_progress_bar4), "mGradientColors"));
        assertEquals(20f, value(R.id.circle_progress_bar3), 0.01f);
        assertArrayEquals(new int[]{green, green, green}, (int[]) ReflectionHelpers.getField(activity.findViewById(R.id.circle_progress_bar3), "mGradientColors"));

        battery(50, android.os.BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("完全充满，预计还需", text(R.id.biaoti));
        // At 50% and charging, one hour is left until full.
        assertEquals("1", text(R.id.xiaoshi));

        // paused, the screen no longer follows the battery
        controller.pause();
        battery(90, android.os.BatteryManager.BATTERY_STATUS_DISCHARGING);
        // 50 is the level from the last broadcast handled before the pause.
        assertEquals(50f, value(R.id.wave_progress_bar), 0f);
    }

    @Test
    public void storedScoreHoldsUnlessFiveMinutesAway() {
        // A leave time 4 min 50 s before now is inside the five-minute window, so the stored score
        // 85 and the "xianfengshu" value of 7 both survive.
        long now = System.currentTimeMillis();
        SharedPreferencesUtils.put(app, "fengshu", "85");
        SharedPreferencesUtils.put(app, "xianfengshu", "7");
        SharedPreferencesUtils.put(app, "likaishijian", now - 4 * 60 * 1000 - 50 * 1000);
        start();
        idle(3500);
        assertEquals("85", text(R.id.shuzhi));
        assertEquals("7", prefs.getString("xianfengshu", null));
        // Destroying the screen writes a fresh leave time, so "likaishijian" must be set again
        // only after this line.
        controller.pause().stop().destroy();

        // Exactly five minutes counts as away: on start "xianfengshu" is reset to "-2" before any
        // looper time passes.
        SharedPreferencesUtils.put(app, "likaishijian", now - 5 * 60 * 1000);
        start();
        assertEquals("-2", prefs.getString("xianfengshu", null));
    }

    private Intent tap(int id) {
        // Clicks, then idles so posted work runs; getNextStartedActivity returns null when nothing
        // was started.
        activity.findViewById(id).performClick();
        idle(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void opens(int id, Class<?> screen) {
        Intent next = tap(id);
        // The tile's resource name is the failure message, so a failure names the tile that opened
        // the wrong screen.
        assertEquals(activity.getResources().getResourceEntryName(id), screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreens() {
        // the user grants what the permission requests ask and turns on usage access
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager aom = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is an app-op rather than a run-time permission, so it is allowed through
        // AppOpsManager.
        shadowOf(aom).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        start();
        opens(R.id.shehzi, SettingActivity.class);
        opens(R.id.ma_shangyouhua, OptimizeNowActivity.class);
        opens(R.id.shangyouhua, OptimizeNowActivity.class);
        opens(R.id.youanjian, HardwareInformationActivity.class);
        opens(R.id.xitongxiangqin, HardwareInformationActivity.class);
        opens(R.id.dyouanjian, BatteryManagerActivity.class);
        opens(R.id.dxitongxiangqin, BatteryManagerActivity.class);
        opens(R.id.simi, DynamicPostActivity.class);
        opens(R.id.tongxunlu, ContactsActivity.class);
        opens(R.id.tongxun, ContactsActivity.class);
        opens(R.id.ruanguan, AppCleanActivity.class);
        opens(R.id.ruanjian, AppCleanActivity.class);
        opens(R.id.qinwei, MobilePhoneCleaningActivity.class);
        opens(R.id.shouji, MobilePhoneCleaningActivity.class);
        // with a PIN set ("isFast" false) the private space opens the PIN screen
        SharedPreferencesUtils.put(app, "isFast", false);
        opens(R.id.shimi, SampleActivity.class);
    }

    @Test
    public void missingAccessIsAskedForFirst() {
        // No permissions are granted and usage access is left at its default here.
        start();
        // storage (and the other run-time permissions) not granted: a toast and the system's
        // permission request instead of the screen
        for (int id : new int[]{R.id.qinwei, R.id.simi, R.id.tongxunlu, R.id.youanjian}) {
            Intent next = tap(id);
            // Accepts either no started intent or one with no component, so no app screen was
            // opened.
            assertTrue(next == null || next.getComponent() == null);
            assertEquals("请打开读写权限", ShadowToast.getTextOfLatestToast());
            // Clears the toast so the next tile must show its own.
            ShadowToast.reset();
        }
        // usage access off: the dialog asks for it and leads to the system's usage-access settings
        AppOpsManager aom = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(aom).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // With usage access ignored, the tile starts nothing and shows a dialog instead.
        assertNull(tap(R.id.ruanguan));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("权限通知", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(0);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void skinButtonSwitchesSkinsAndTheOtherScreensFollow() {
        start();
        // The screen starts on the blue skin: blue is visible and red is gone.
        View blue = activity.findViewById(R.id.lanshe), red = activity.findViewById(R.id.redshe);
        assertEquals(View.VISIBLE, blue.getVisibility());
        assertEquals(View.GONE, red.getVisibility());

        // A tap switches to the red skin, stores "huanfu" as true and makes BatteryManagerColor
        // report theme 1.
        activity.findViewById(R.id.huanfuan).performClick();
        assertEquals(View.GONE, blue.getVisibility());
        assertEquals(View.VISIBLE, red.getVisibility());
        assertTrue(prefs.getBoolean("huanfu", false));
        assertEquals(1, BatteryManagerColor.InterfaceColorTheme());

        // the settings screen turns the blue skin back on; home follows it and the next tap
        // switches to red again
        SharedPreferencesUtils.put(app, "huanfu", false);
        // Pausing and resuming makes the screen read "huanfu" again, as it does when coming back
        // from another screen.
        controller.pause().resume();
        assertEquals(View.VISIBLE, blue.getVisibility());
        assertEquals(0, BatteryManagerColor.InterfaceColorTheme());
        activity.findViewById(R.id.huanfuan).performClick();
        assertEquals(View.VISIBLE, red.getVisibility());
        assertTrue(prefs.getBoolean("huanfu", false));
    }

    private void foreground(boolean shown) {
        // Describes this app's own process. The test shows the screen records times on stop only
        // when this process is not in the foreground.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getApplicationInfo().processName, Process.myPid(), null);
        info.importance = shown ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void lifecycleTimesAreStored() {
        start();
        // another screen of the app comes up: nothing is recorded
        foreground(true);
        // With the process in the foreground on stop, neither time key is written.
        controller.pause().stop();
        assertTrue(!prefs.contains("qihoushijian"));
        controller.restart().resume();
        assertTrue(!prefs.contains("qiqianshijian"));

        // home key: the time the app went to the background, then the time it came back
        foreground(false);
        long before = System.currentTimeMillis();
        controller.pause().stop();
        // With the process cached, stop stores the time the app went to the background and resume
        // stores the return time, both at or after before.
        assertTrue(prefs.getLong("qihoushijian", 0) >= before);
        controller.restart().resume();
        assertTrue(prefs.getLong("qiqianshijian", 0) >= before);

        controller.pause().stop().destroy();
        // Destroy stores today's date formatted as yyyy年MM月dd日, along with the leave time.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), prefs.getString("shijian", null));
        assertTrue(prefs.getLong("likaishijian", 0) >= before);
    }
}
