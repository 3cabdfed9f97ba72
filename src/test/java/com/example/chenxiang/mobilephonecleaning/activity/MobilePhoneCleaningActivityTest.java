/*
 * Checks the cleaning screen end to end. On open it kills cached background processes and starts a
 * file scan, and a counter then shows the memory freed. The clean button plays an animation and
 * raises the stored score, and each tile opens its screen once storage permission is granted.
 * Processes come from the shadow ActivityManager, and files are created on the shadow external
 * storage before the screen is built. Scan results land in static FileClean lists filled off the
 * main thread, and looper time is advanced explicitly so the counter and the animation finish.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobilePhoneCleaningActivityTest {

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void opensKillingScanningThenCleansToTheFinishedPanelAndOpensEachTile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A cached process is expected to be killed; getBackgroundPackage records the last package
        // passed to killBackgroundProcesses.
        RunningAppProcessInfo cached = new RunningAppProcessInfo("com.example.reader", 13, new String[]{"com.example.reader"});
        cached.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(cached));
        make(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "a.jpg", 1000);
        make(Environment.getExternalStorageDirectory(), "a.apk", 2048);
        SharedPreferencesUtils.put(app, "fengshu", "50");

        Activity activity = Robolectric.buildActivity(MobilePhoneCleaningActivity.class).setup().get();
        assertEquals("com.example.reader", shadowOf(am).getBackgroundPackage());
        // The scan runs on another thread, so this polls up to 200 × 20 ms until the APK list is
        // filled.
        for (int i = 0; i < 200 && FileClean.apkFileInfos.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, FileClean.recentPhotoFileInfos.size());
        assertEquals(1, FileClean.apkFileInfos.size());

        // the scan counter ends on the freed memory (none freed here)
        idleFor(3500);
        TextView tingzhi = activity.findViewById(R.id.tingzhi);
        assertEquals("0B", ((TextView) activity.findViewById(R.id.leicun)).getText().toString());
        assertEquals("加速清理", tingzhi.getText().toString());
        tingzhi.performClick();
        // 2 s lets the animation end, which shows the finished panel and lifts the score from 50
        // to 53.
        idleFor(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qinwan_tishi).getVisibility());
        assertEquals("53", SharedPreferencesUtils.get(app, "fengshu", "-1"));

        // the file, photo and video tiles wait for the storage permission
        activity.findViewById(R.id.wenjianqin).performClick();
        // Without permission the file tile only asks for READ_EXTERNAL_STORAGE. The intent it
        // leaves has no component, and reading it here also takes it off the queue before the loop
        // below.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        int[] tiles = {R.id.qin, R.id.qiangqin, R.id.weiqin, R.id.QQqin, R.id.wenjianqin, R.id.xiangceqin, R.id.qinaglishendian};
        Class<?>[] screens = {DeepCleaningActivity.class, StrongAccelerationActivity.class, WXCleanActivity.class,
                QQCleanActivity.class, FileCleanActivity.class, PhoneActivity.class, VideoGridActivity.class};
        // Tiles and screens are paired by index, so both arrays must stay in the same order.
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void leavingWhileTheRocketFliesAwardsNoPoints() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "fengshu", "50");
        ActivityController<MobilePhoneCleaningActivity> screen = Robolectric.buildActivity(MobilePhoneCleaningActivity.class).setup();
        screen.get().findViewById(R.id.tingzhi).performClick();
        // The screen is destroyed while the animation runs. The looper time after it lets pending
        // work run, and the score must still be 50.
        screen.pause().stop().destroy();
        idleFor(2000);
        assertEquals("50", SharedPreferencesUtils.get(app, "fengshu", "-1"));
    }
}
