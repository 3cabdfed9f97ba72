/*
 * Checks the optimize screen: after its score animation it saves a score, marks each finished item
 * with a check icon and "+10" text, lists seven status rows, and opens a screen from each link.
 * Tests seed state before optimize() builds the screen and runs the looper for five seconds. That
 * state is the stored score, a PIN, the contacts backup flag, the auto-start flag or a recorded
 * scan. Results are read from views, from the stored "fengshu" value and from
 * OptimizeNow.getOptimizationScore.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.ContactsCleanUp;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.OptimizeNow;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptimizeNowActivityTest {

    /** Opens the screen and lets the score animation run to its end. */
    private static Activity optimize() {
        Activity activity = Robolectric.buildActivity(OptimizeNowActivity.class).setup().get();
        // Five seconds of main-looper time covers the whole animation, so the final score is on
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView view) {
        // The shadow drawable remembers the resource it was made from, so icons are compared by
        // resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scoreIsSavedRowsShowWhatIsDoneAndOpenTheirScreens() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "fengshu", "80");
        // The PIN, the contacts backup and the auto-start flag each count as a finished item, so
        // three "+10" rows are expected.
        SampleFastActivityTest.setPin("2580");
        ContactsCleanUp.setBackUp(app, true);
        SharedPreferencesUtils.put(app, "guanbiziqidong", true);
        Activity activity = optimize();

        String score = text(activity, R.id.shuzhi);
        // Starting from 80, the score must reach at least 83, and the same value must be saved to
        // both stores.
        assertTrue(Integer.parseInt(score) >= 83);
        assertEquals(score, SharedPreferencesUtils.get(app, "fengshu", "-1"));
        assertEquals(score, OptimizeNow.getOptimizationScore(app));
        for (int id : new int[]{R.id.shimifen, R.id.saomiaot, R.id.ruanjianfen}) {
            assertEquals("扫描+10分", text(activity, id));
        }
        for (int id : new int[]{R.id.simitu, R.id.tongxunlu, R.id.ruanjianzitu}) {
            assertEquals(R.drawable.ic_youhua_gouxuan, icon((ImageView) activity.findViewById(id)));
        }

        // seven status rows, newest on top; they bind again without running out of texts
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // A rebind plus a manual measure and a 720×2000 layout creates views for all seven rows
        // without a real window.
        rows.getAdapter().notifyDataSetChanged();
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 2000);
        assertEquals(7, rows.getChildCount());
        assertEquals("自启动软件影响速度", ((TextView) rows.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals("通讯安全防护中", ((TextView) rows.getChildAt(6).findViewById(R.id.tv)).getText().toString());
        // Row 0 is auto-start, row 5 the album and row 6 the contacts row; all three are earned
        // here, so all show the check icon.
        for (int row : new int[]{0, 5, 6}) {
            assertEquals(R.drawable.ic_youhua_gouxuan, icon((ImageView) rows.getChildAt(row).findViewById(R.id.scanning)));
        }

        // The grants and usage access let every link open its screen instead of a permission
        // request or dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager aom = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(aom).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Links and screens are paired by index.
        int[] links = {R.id.shimiwendang, R.id.tongxunluyouh, R.id.ruanjianguanli, R.id.wenjianqin, R.id.shipingqin, R.id.zhaopian};
        Class<?>[] screens = {SampleActivity.class, ContactsActivity.class, AppCleanActivity.class,
                FileCleanActivity.class, VideoGridActivity.class, PhoneActivity.class};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.wanchenanniu).performClick();
        // The finish button ends the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoreBelowTheLastRecordedOneIsShownAndSaved() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "fengshu", "80");
        // A recorded scan of 90 is above the stored 80, and the screen is expected to show and
        // save 80 everywhere.
        OptimizeNow.recordScanned(app, "90");
        Activity activity = optimize();
        assertEquals("80", text(activity, R.id.shuzhi));
        assertEquals("80", SharedPreferencesUtils.get(app, "fengshu", "-1"));
        assertEquals("80", OptimizeNow.getOptimizationScore(app));
    }

    @Test
    public void contactsRowFollowsTheBackupNotTheAlbumPin() {
        ContactsCleanUp.setBackUp(RuntimeEnvironment.getApplication(), true);
        Activity activity = optimize();
        assertEquals("扫描+10分", text(activity, R.id.saomiaot));
        // The backup alone earns the contacts row, while the album row stays unearned with the
        // warning icon, so the contacts row does not depend on a PIN.
        assertNotEquals("扫描+10分", text(activity, R.id.shimifen));
        assertEquals(R.drawable.ic_youhua_gantanhao, icon((ImageView) activity.findViewById(R.id.simitu)));

        // after a rebind only the auto-start (top) and album rows show the warning icon
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        rows.getAdapter().notifyDataSetChanged();
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 2000);
        for (int row = 0; row < 7; row++) {
            assertEquals(row == 0 || row == 5 ? R.drawable.ic_youhua_gantanhao : R.drawable.ic_youhua_gouxuan,
                    icon((ImageView) rows.getChildAt(row).findViewById(R.id.scanning)));
        }
    }
}
