/*
 * Feeds StrongAccelerationActivity a made-up list of running processes and memory readings through
 * Robolectric's ActivityManager and PackageManager shadows, then reads the rows of its recycler.
 * process() builds each process entry and installs a package whose label, shown in the rows, is
 * the last part of its name. One test swaps in ShadowProcessMemory to fix each process at 100 MB,
 * then checks how memory from a process shared by two packages is counted. The other ticks a
 * background app, runs the speed-up, and checks the stopped package, the remaining rows and the
 * freed memory.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StrongAccelerationActivityTest {

    private static RunningAppProcessInfo process(String pkg, int pid, int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(pkg, pid, new String[]{pkg});
        info.importance = importance;
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        // The label is the text after the last dot, so "com.example.music" is shown as "music".
        packageInfo.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        return info;
    }

    private static void availMemory(ActivityManager am, long bytes) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = bytes;
        // Total memory is fixed at 4L << 30 = 4,294,967,296 bytes; only availMem differs between
        // calls.
        memoryInfo.totalMem = 4L << 30;
        shadowOf(am).setMemoryInfo(memoryInfo);
    }

    /** Every process holds 100 MB. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // dalvikPss is in kilobytes, so 100 * 1024 is 100 MB. The same single entry comes back
            // whatever pids are passed.
            info.dalvikPss = 100 * 1024;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Test
    @Config(shadows = ShadowProcessMemory.class)
    public void processMemoryIsCreditedToItsFirstPackageOnly() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        RunningAppProcessInfo shared = process("com.example.music", 22, RunningAppProcessInfo.IMPORTANCE_CACHED);
        // The process at pid 22 lists music first and helper second. The inner process() call
        // installs the helper package, and its returned entry only supplies the name.
        shared.pkgList = new String[]{"com.example.music", process("com.example.helper", 22, 0).processName};
        shadowOf(am).setProcesses(Arrays.asList(
                process("com.example.music", 21, RunningAppProcessInfo.IMPORTANCE_SERVICE), shared));

        StrongAccelerationActivity activity = Robolectric.buildActivity(StrongAccelerationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // RecyclerView attaches row views only during layout, so it is measured and laid out by
        // hand before its children are counted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        // Music gets 100 MB from pid 21 plus 100 MB from the shared pid 22, 200 MB in all. Helper,
        // second in the shared process's package list, gets nothing.
        assertEquals("200.00MB", ((TextView) list.getChildAt(0).findViewById(R.id.neichun)).getText().toString());
        // The expected zero text comes from Utils.FormetFileSize itself, so the check holds
        // whatever that method prints for 0.
        assertEquals(Utils.FormetFileSize(0), ((TextView) list.getChildAt(1).findViewById(R.id.neichun)).getText().toString());
    }

    @Test
    public void tickedBackgroundAppIsStoppedAndTheFreedMemoryShown() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        availMemory(am, 1L << 30);
        shadowOf(am).setProcesses(Arrays.asList(
                process("com.example.visible", 11, RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process("com.example.music", 12, RunningAppProcessInfo.IMPORTANCE_SERVICE),
                process("com.example.reader", 13, RunningAppProcessInfo.IMPORTANCE_CACHED)));

        StrongAccelerationActivity activity = Robolectric.buildActivity(StrongAccelerationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        // Music comes before reader here, so the click on row 1 below ticks reader.
        assertEquals("music", ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString());

        // the visible process is not listed; the user ticks the second row
        list.getChildAt(1).findViewById(R.id.dianji).performClick();
        // Available memory rises from 1 GiB by 300L << 20 = 314,572,800 bytes before the speed-up
        // runs, and that rise is what shuzhi must show as "300.00MB".
        availMemory(am, (1L << 30) + (300L << 20));
        activity.findViewById(R.id.jiasu).performClick();
        // The main looper is run and the list laid out again so that work the screen posted has
        // run and its row changes reach the child views.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        // ShadowActivityManager records the package passed to killBackgroundProcesses, so this
        // shows that reader, the ticked row, was the one stopped.
        assertEquals("com.example.reader", shadowOf(am).getBackgroundPackage());
        assertEquals(1, list.getChildCount());
        assertEquals("music", ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals("已释放内存", ((TextView) activity.findViewById(R.id.tishi)).getText().toString());
        assertEquals("300.00MB", ((TextView) activity.findViewById(R.id.shuzhi)).getText().toString());
    }
}
