/*
 * Checks that the hardware screen turns faked memory, storage and CPU readings into progress
 * percentages and size texts, and that its details dialog shows a stored date and the Android
 * release. Memory comes from the shadow ActivityManager, storage from ShadowStatFs and the date
 * from SharedPreferencesUtils. All three are set before the activity is built, so its first layout
 * reads them.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HardwareInformationActivityTest {

    @Test
    public void showsMemoryStorageAndDetails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB free leave 3 GiB used, so the memory bar is expected at 75.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 1000 blocks of 4 KB, 400 of them free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        SharedPreferencesUtils.put(app, "shijian", "2026年01月02日");

        HardwareInformationActivity activity =
                Robolectric.buildActivity(HardwareInformationActivity.class).setup().get();
        TextView cpuk = activity.findViewById(R.id.cpuk);
        // The CPU text is filled later than the other views, so this waits up to 50 rounds of 50
        // ms, running main-looper messages each round, until the text is non-empty.
        for (int i = 0; i < 50 && cpuk.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(75, ((ProgressBar) activity.findViewById(R.id.neicunprogress)).getProgress());
        // 600 of 1000 blocks used gives 60.
        assertEquals(60, ((ProgressBar) activity.findViewById(R.id.cunprogress)).getProgress());
        // 1000 × 4096 bytes is 4,096,000, and divided by 1,048,576 that is 3.906, shown as 3.91MB;
        // 400 × 4096 / 1,048,576 = 1.5625 gives 1.56MB.
        assertEquals("3.91MB", text(activity, R.id.zongcun));
        assertEquals("1.56MB", text(activity, R.id.kecun));
        assertEquals("1.00GB", text(activity, R.id.kongxiann));
        assertEquals("4.00GB", text(activity, R.id.zongnei));
        int cpu = ((ProgressBar) activity.findViewById(R.id.progress)).getProgress();
        // The CPU reading is not fixed, so the idle text is checked against whatever value the bar
        // shows.
        assertEquals("空闲" + (100 - cpu) + "%", cpuk.getText().toString());

        activity.findViewById(R.id.genduo).performClick();
        // ShadowDialog hands back the dialog that the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2026年01月02日", ((TextView) dialog.findViewById(R.id.shangciqi_id)).getText().toString());
        assertEquals("Android " + android.os.Build.VERSION.RELEASE,
                ((TextView) dialog.findViewById(R.id.banben_id)).getText().toString());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
