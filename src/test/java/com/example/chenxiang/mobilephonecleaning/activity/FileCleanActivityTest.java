/*
 * Robolectric tests of the `FileCleanActivity` hub, which scans storage into five categories,
 * shows each size and a total, and opens one screen per row. Files of chosen sizes and ages are
 * written with `FileCleanFixture`, and `scanned()` waits until the scanning view is gone. Rows
 * start their screens with request codes 1000 to 1004, and every result fed back makes the hub
 * recount from the static lists in `FileClean`. The `ResultAtFinish` shadow records the result
 * code at `finish()`, so a screen's returned result can be checked and passed back to the hub.
 * Tencent folders made under the fixed path are deleted after each test.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A package of no class: it only gives these tests a sandbox of their own, since an Activity
// shadow takes hold only where no activity was made under another one.
@Config(shadows = FileCleanActivityTest.ResultAtFinish.class, instrumentedPackages = "filecleantest")
public class FileCleanActivityTest {
    /**
     * Folders the hub scans: the storage root, DCIM/Camera, Pictures/Screenshots and Downloads.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    private final File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    private final File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    /** A result reaches the opener only if it is set before finish(), as on a device. */
    @Implements(Activity.class)
    public static class ResultAtFinish extends ShadowActivity {
        /**
         * Static so the test can read it after the screen has finished. Tests reset it to null
         * before each tap.
         */
        static Integer code;

        @Implementation
        protected void finish() {
            // Read before `super.finish()`, so only a result set earlier is recorded.
            code = getResultCode();
            super.finish();
        }
    }

    @After
    public void removeFolders() {
        // Deletes only the topmost Tencent folder that `make` created, leaving folders that
        // already existed.
        removeMadeFolders();
    }

    private Activity scanned() throws InterruptedException {
        Activity hub = Robolectric.buildActivity(FileCleanActivity.class).setup().get();
        View scanning = hub.findViewById(R.id.totalView);
        // Up to 1000 rounds of 10 ms while the scanning view stays visible; the assert after the
        // loop fails on timeout.
        for (int i = 0; i < 1000 && scanning.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.GONE, scanning.getVisibility());
        return hub;
    }

    @Test
    public void scanSizesEachCategoryAndEachRowOpensItsScreen() throws Exception {
        make(camera, "p.jpg", 3000);
        // `10 * 86400000L` is ten days in ms. This 700-byte photo must stay out of the recent
        // size.
        make(camera, "old.jpg", 700).setLastModified(System.currentTimeMillis() - 10 * 86400000L);
        make(screenshots, "s.png", 2000);
        make(downloads, "d.txt", 1000);
        make(new File(storage, "movies"), "big.mp4", 10 * 1048576 + 1);
        // Exactly 10 MiB, 10,485,760 bytes, must not count as big; one byte more does.
        make(new File(storage, "movies"), "edge.mp4", 10 * 1048576);
        make(storage, "a.apk", 4096);
        make(new File(TENCENT, "MobileQQ/shortvideo"), "v.mp4", 5000);
        make(new File(TENCENT, "MicroMsg/xlog"), "x.log", 1024);
        Activity hub = scanned();
        View root = hub.getWindow().getDecorView();
        // 3000 + 2000 + 1000 = 6000 bytes, and 6000 / 1024 = 5.859, giving "5.86 KB".
        assertEquals("5.86 KB", text(root, R.id.recentText));
        assertEquals("10.00 MB", text(root, R.id.bigText));
        assertEquals("4.88 KB", text(root, R.id.qqFileSizeText));
        assertEquals("1.00 KB", text(root, R.id.wxSizeText));
        assertEquals("4.00 KB", text(root, R.id.apkSizeText));
        // Recent 6000 + big 10,485,761 + QQ 5000 + WeChat 1024 + apk 4096 = 10,501,881 bytes. That
        // is 10.0154 MB, which rounds to "10.02 MB".
        assertEquals("10.02 MB可清理", text(root, R.id.numberText) + text(root, R.id.numberRightText));

        String[] rows = {"最近文件", "大文件", "QQ清理", "微信清理", "应用包"};
        Class<?>[] screens = {RecentFileActivity.class, BigFileActivity.class, QQCleanActivity.class,
                WXCleanActivity.class, ApkCleanActivity.class};
        ShadowActivity.IntentForResult[] each = new ShadowActivity.IntentForResult[rows.length];
        for (int i = 0; i < rows.length; i++) {
            tap(root, rows[i]);
            ShadowActivity.IntentForResult opened = each[i] = shadowOf(hub).getNextStartedActivityForResult();
            // Each row has its own request code, 1000 plus its position.
            assertEquals(1000 + i, opened.requestCode);
            assertEquals(screens[i].getName(), opened.intent.getComponent().getClassName());
            if (i == 1) {
                // the big file was cleaned there: on return that row and the total are recounted
                FileClean.bigFileInfos.clear();
                shadowOf(hub).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
                assertEquals("0B", text(root, R.id.bigText));
                // Even a canceled result triggers the recount: without the big file, 16,120 bytes
                // / 1024 = 15.742, giving "15.74 KB".
                assertEquals("15.74 KB可清理", text(root, R.id.numberText) + text(root, R.id.numberRightText));
            }
        }
        // all cleaned: the zero total is not left beside the last unit
        for (Field f : FileClean.class.getFields()) if (f.getType() == ArrayList.class) ((ArrayList<?>) f.get(null)).clear();
        for (ShadowActivity.IntentForResult opened : each) shadowOf(hub).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertEquals("0B可清理", text(root, R.id.numberText) + text(root, R.id.numberRightText));
    }

    @Test
    public void recentAndBigScreensHandBackOkWhenClosed() {
        Activity recent = Robolectric.buildActivity(RecentFileActivity.class).setup().get();
        // Reset so that a code recorded earlier cannot satisfy the assert below.
        ResultAtFinish.code = null;
        tap(recent.getWindow().getDecorView(), "返回");
        assertEquals(Integer.valueOf(Activity.RESULT_OK), ResultAtFinish.code);
        Activity big = Robolectric.buildActivity(BigFileActivity.class).setup().get();
        ResultAtFinish.code = null;
        tap(big.getWindow().getDecorView(), "返回");
        assertEquals(Integer.valueOf(Activity.RESULT_OK), ResultAtFinish.code);
    }

    @Test
    public void recountAfterRecentCleaningDoesNotBringBackMissingFiles() throws Exception {
        make(camera, "p.jpg", 3000);
        File shot = make(screenshots, "s.png", 2000);
        make(downloads, "d.txt", 1000);
        Activity hub = scanned();
        tap(hub.getWindow().getDecorView(), "最近文件");
        ShadowActivity.IntentForResult opened = shadowOf(hub).getNextStartedActivityForResult();
        Activity recent = Robolectric.buildActivity(RecentFileActivity.class, opened.intent).setup().get();
        idle();
        ((RecyclerView) recent.findViewById(R.id.recentFileLibraryRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(recent.getWindow().getDecorView(), "清理");
        confirm();
        shot.delete(); // meanwhile removed by another app
        tap(recent.getWindow().getDecorView(), "返回");
        // The code the recent screen set before finishing is handed back to the hub as its result.
        shadowOf(hub).receiveResult(opened.intent, ResultAtFinish.code, null);

        // Only 1000 bytes remain counted, and the recount must not recreate the screenshot.
        assertEquals("1000.00B", text(hub.getWindow().getDecorView(), R.id.recentText));
        assertFalse(shot.exists());
    }

    @Test
    public void recountKeepsRecentFilesPastTwoGigabytes() throws Exception {
        // `3L << 30` is 3,221,225,472 bytes, past `Integer.MAX_VALUE`, so "3.00 GB" needs a `long`
        // sum in the recount.
        make(downloads, "d.bin", 3L << 30);
        Activity hub = scanned();
        tap(hub.getWindow().getDecorView(), "最近文件");
        shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("3.00 GB", text(hub.getWindow().getDecorView(), R.id.recentText));
    }
}
