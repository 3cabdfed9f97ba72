/*
 * Checks the home screen against a shadowed ActivityManager whose memory figures the tests set.
 * The clean test builds the widget home screen from CleanAppWidgetTest and adds a system package.
 * It then taps the ball three times, checking the killed package, the RAM text, the widget, the
 * update broadcast and the success screen. The buttons test opens each screen in turn, including
 * the two targets of the secret button and the usage-access gate before the app manager. Looper
 * time only moves when the test idles the main looper, so delayed steps run only then.
 */
package com.example.lichunyu.mobilecleanup;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.activity.AppCleanActivity;
import com.example.chenxiang.mobilephonecleaning.activity.DynamicPostActivity;
import com.example.chenxiang.mobilephonecleaning.activity.PhoneActivity;
import com.example.chenxiang.mobilephonecleaning.activity.SampleActivity;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.example.lichunyu.mobilecleanup.desktop_widget.CleanAppWidgetTest;
import com.example.lichunyu.mobilecleanup.ui.CleanSuccessActivity;
import com.example.lichunyu.mobilecleanup.ui.MemoryActivity;
import com.example.lichunyu.mobilecleanup.ui.SettingsActivity;
import com.example.lichunyu.mobilecleanup.ui.fileclean.FileCleanActivity;
import com.example.lichunyu.mobilecleanup.ui.garbageclean.AutoScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.example.lichunyu.mobilecleanup.ui.MemoryActivityTest.memory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * 1024 * 1024 is computed as an int and then widened, so products such as 4096 * MB are
     * computed as long.
     */
    private static final long MB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used both to set the memory figures and to read the package last passed to
     * killBackgroundProcesses.
     */
    private final ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the ball and lets the kill task and the screen's delayed steps run. */
    private static void clean(MainActivity activity) throws InterruptedException {
        // The dynamic info line changes when the clean result is shown, so its old text tells the
        // loop when to stop. The loop waits up to 200 × 20 ms.
        String before = text(activity, R.id.tv_dynamic_info);
        activity.findViewById(R.id.centerImage).performClick();
        for (int i = 0; i < 200 && text(activity, R.id.tv_dynamic_info).equals(before); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then 1.5 s of looper time for the screen's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void ballKillsBackgroundAppsRefreshesTheWidgetAndShowsTheFreedRam() throws Exception {
        int widget = CleanAppWidgetTest.homeScreenWithWidget(app, am);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        PackageInfo system = new PackageInfo(); // installed last, so it would be killed last
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        // Flagged as a system app; the last package killed is still the game, so the clean passes
        // over it.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(system);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1024 MB free of 4096 MB is 75% used. The sizes are 1073741824 and 4294967296 bytes,
        // shown as 1.07 GB and 4.29 GB.
        assertEquals("75%", text(activity, R.id.tv_used_memory_percent));
        assertEquals("1.07 GB / 4.29 GB", text(activity, R.id.tv_avail_and_total_memory_size));

        // The device now reports 1536 MB free, 512 MB more than before.
        memory(am, 1536 * MB, 4096 * MB);
        clean(activity);
        assertEquals("com.example.game", am.getBackgroundPackage());
        // 1536 MB is 1610612736 bytes, shown as 1.61 GB. The widget shows 62.5% used as 63.
        assertEquals("1.61 GB / 4.29 GB", text(activity, R.id.tv_avail_and_total_memory_size));
        assertEquals("63", ((TextView) widgets.getViewFor(widget).findViewById(R.id.widget_tv_percent)).getText().toString());
        // The first broadcast is the widget update, addressed to this app's own package.
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(app.getPackageName(), update.getPackage());
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("已成功清理了" + Formatter.formatFileSize(app, 512 * MB) + "空间", success.getStringExtra("memory"));

        // Memory has not changed since the last clean, so nothing is freed: the screen says it is
        // at its best and opens no result.
        clean(activity);
        assertEquals("内存清理已达最佳", text(activity, R.id.tv_dynamic_info));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a later clean counts only what it frees, not all since the launch
        memory(am, 2048 * MB, 4096 * MB);
        // 2048 − 1536 = 512 MB, measured against the figure after the last clean rather than the
        // 1024 MB at launch.
        clean(activity);
        assertEquals("已成功清理了" + Formatter.formatFileSize(app, 512 * MB) + "空间", shadowOf(activity).getNextStartedActivity().getStringExtra("memory"));
    }

    /**
     * Clicks a view and returns the class of the next started activity; it throws if the click
     * started nothing.
     */
    private static String open(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AutoScanActivity.class.getName(), open(activity, R.id.tv_auto_clean));
        assertEquals(FileCleanActivity.class.getName(), open(activity, R.id.tv_file_clean));
        assertEquals(PhoneActivity.class.getName(), open(activity, R.id.tv_picture_clean));
        assertEquals(MemoryActivity.class.getName(), open(activity, R.id.tv_memory_clean));
        assertEquals(SettingsActivity.class.getName(), open(activity, R.id.tv_settings));

        // With no isFast stored, the secret button opens DynamicPostActivity. Once isFast is
        // false, as it is after a PIN is set, the button opens SampleActivity.
        assertEquals(DynamicPostActivity.class.getName(), open(activity, R.id.tv_secret));
        SharedPreferencesUtils.put(activity, "isFast", false);
        assertEquals(SampleActivity.class.getName(), open(activity, R.id.tv_secret));

        // the app manager needs usage access (not granted on a new device): the dialog first, the screen once granted
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        int uid = app.getApplicationInfo().uid;
        // MODE_DEFAULT leaves usage access ungranted, so the click shows a MaterialDialog and
        // starts nothing.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        activity.findViewById(R.id.tv_app_clean).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(AppCleanActivity.class.getName(), open(activity, R.id.tv_app_clean));
    }
}
