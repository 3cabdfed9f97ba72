/*
 * Robolectric tests of `DeepCleaningActivity`. Each test first writes sized files into the folders
 * it scans: camera, a backup folder, an apk folder and the app cache. It then builds the activity
 * and polls the main looper until the scan thread has posted its results. The tests check the
 * formatted size of each row and the total, that rows start their screens, and that a returned
 * result triggers a recount. The last test checks that the clean button deletes the apk and cache
 * files and leaves a zero total.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepCleaningActivityTest {

    private static String text(Activity activity, int id) {
        // Reads a `TextView`'s text by id from the activity's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the scan thread has posted its sizes. */
    private static void waitForScan(Activity activity, int id, String before) throws Exception {
        // Up to 200 rounds of 20 ms, about 4 s, until the text leaves its starting value. A
        // timeout is not an error here, so a late scan shows up as a failed `assertEquals`
        // afterwards.
        for (int i = 0; i < 200 && text(activity, id).equals(before); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void scanShowsEachSizeAndTheTotalAndRowsOpenTheirScreens() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        make(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "a.jpg", 1000);
        // `11L << 20` is 11,534,336 bytes, which shows as "11.00 MB". Adding at most the 3,560
        // bytes of the other files still rounds the total to "11.00 MB".
        make(new File(root, "backup"), "big.bin", 11L << 20);
        make(new File(root, "apk"), "a.apk", 2048);
        make(RuntimeEnvironment.getApplication().getCacheDir(), "c.tmp", 512);
        Activity activity = Robolectric.buildActivity(DeepCleaningActivity.class).setup().get();
        // The cache row is waited on, on the assumption that by the time it changes the other rows
        // have been posted too.
        waitForScan(activity, R.id.laji, "0B");

        assertEquals("1000.00B", text(activity, R.id.recentText));
        assertEquals("11.00 MB", text(activity, R.id.bigText));
        assertEquals("2.00 KB", text(activity, R.id.apkSizeText));
        assertEquals("512.00B", text(activity, R.id.laji));
        assertEquals("11.00 MB", text(activity, R.id.shuzhi) + text(activity, R.id.danwei));

        // Parallel arrays: tapping `rows[i]` must start `screens[i]`.
        int[] rows = {R.id.ruanjuanqinli, R.id.dawenjian, R.id.anzhuanbao};
        Class<?>[] screens = {RecentFileActivity.class, BigFileActivity.class, ApkCleanActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void recountAfterRecentCleaningKeepsDeletedFilesGoneAndCountsPastTwoGigabytes() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File gone = make(camera, "a.jpg", 1000);
        // `3L << 30` is 3,221,225,472 bytes, more than `Integer.MAX_VALUE` (2,147,483,647), so the
        // recount has to sum in `long` to show "3.00 GB".
        make(camera, "b.jpg", 3L << 30);
        Activity activity = Robolectric.buildActivity(DeepCleaningActivity.class).setup().get();
        waitForScan(activity, R.id.recentText, "0B");

        activity.findViewById(R.id.ruanjuanqinli).performClick();
        // The row starts its screen for a result; feeding `RESULT_OK` back through `receiveResult`
        // is what runs the recount.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        gone.delete();
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
        // The file deleted while the screen was open must stay deleted after the recount.
        assertFalse(gone.exists());
        assertEquals("3.00 GB", text(activity, R.id.recentText));
    }

    @Test
    public void cleanDeletesTheApksAndTheCacheThenHasNothingLeft() throws Exception {
        File apk = make(new File(Environment.getExternalStorageDirectory(), "apk"), "a.apk", 2048);
        File cache = make(RuntimeEnvironment.getApplication().getCacheDir(), "c.tmp", 512);
        Activity activity = Robolectric.buildActivity(DeepCleaningActivity.class).setup().get();
        waitForScan(activity, R.id.laji, "0B");

        // both boxes start ticked
        activity.findViewById(R.id.black).performClick();
        // Deletion runs off the main thread, so this polls the file for up to about 4 s before
        // moving the clock.
        for (int i = 0; i < 200 && apk.exists(); i++) {
            Thread.sleep(20);
        }
        // the clean-up animation runs the 100 s timer again
        ShadowSystemClock.advanceBy(Duration.ofSeconds(101));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apk.exists());
        assertFalse(cache.exists());
        // `apkFileInfos` is a static list on `FileClean`, so emptying it is part of what the clean
        // has to do.
        assertEquals(0, FileClean.apkFileInfos.size());
        assertEquals("0B", text(activity, R.id.shuzhi));
        assertEquals("0B", text(activity, R.id.laji));

        // A second tap with nothing left to clean must only show the toast below.
        activity.findViewById(R.id.black).performClick();
        assertEquals("没有可直接清理的文件", ShadowToast.getTextOfLatestToast());
    }
}
