/*
 * Checks the memory screen against set memory figures and a process list holding one foreground
 * and one cached process. It shows RAM use at once and waits for the CPU sampler to reveal a
 * reading. It then cleans, checking what was killed and freed, and finally leaves and returns to
 * see the figures read again. memory is shared with the home screen and widget tests.
 */
package com.example.lichunyu.mobilecleanup.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {

    private static final long MB = 1024 * 1024;

    /**
     * Sets the free and total bytes that the shadowed ActivityManager reports from then on.
     */
    public static void memory(ShadowActivityManager am, long avail, long total) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = avail;
        info.totalMem = total;
        am.setMemoryInfo(info);
    }

    private static String text(MemoryActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRamAndCpuAndCleanKillsHiddenProcesses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        memory(am, 1024 * MB, 4096 * MB);
        // One foreground and one cached process, so the clean must tell them apart.
        ActivityManager.RunningAppProcessInfo visible = new ActivityManager.RunningAppProcessInfo(
                "com.example.front", 1, new String[]{"com.example.front"});
        visible.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager.RunningAppProcessInfo hidden = new ActivityManager.RunningAppProcessInfo(
                "com.example.idle", 2, new String[]{"com.example.idle"});
        hidden.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        am.setProcesses(Arrays.asList(visible, hidden));

        ActivityController<MemoryActivity> controller = Robolectric.buildActivity(MemoryActivity.class).setup();
        MemoryActivity activity = controller.get();
        // 1024 MB free of 4096 MB shows as 1.07 GB/4.29 GB and 75% used.
        assertEquals("1.07 GB/4.29 GB", text(activity, R.id.checkMemory_text));
        assertEquals("75%", text(activity, R.id.usedMemory_text));
        // the sampling thread reads /proc/stat about once a second
        for (int i = 0; i < 100 && activity.findViewById(R.id.cpuUse_layout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop above allows up to 100 × 50 ms. The figure is only checked to end in a percent
        // sign, since its value depends on the machine running the test.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cpuUse_layout).getVisibility());
        assertEquals(true, text(activity, R.id.cpuUse_text).endsWith("%"));

        memory(am, 1536 * MB, 4096 * MB);
        activity.findViewById(R.id.memory_qinli_image).performClick();
        // The cached process is killed at the click, before any looper time passes.
        assertEquals("com.example.idle", am.getBackgroundPackage());
        // One second of looper time lets the screen's delayed result appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("清理完成", text(activity, R.id.memory_centerText));
        // 1536 − 1024 = 512 MB freed, formatted the way the screen formats it.
        assertEquals(Formatter.formatFileSize(activity, 512 * MB), text(activity, R.id.memory_bottomText));
        assertEquals("1.61 GB/4.29 GB", text(activity, R.id.checkMemory_text));

        // back on the screen after leaving it, the figures follow the device again
        controller.pause().stop();
        memory(am, 2048 * MB, 4096 * MB);
        // Restart and resume must read memory again: 2048 of 4096 MB free is 50% used, polled for
        // up to 100 × 50 ms.
        controller.restart().resume();
        for (int i = 0; i < 100 && !text(activity, R.id.usedMemory_text).equals("50%"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("50%", text(activity, R.id.usedMemory_text));
        // Ends the lifecycle so that the screen's teardown runs.
        controller.pause().stop().destroy();
    }
}
