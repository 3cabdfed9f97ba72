/*
 * One Robolectric test of the garbage scan screen. It installs one ordinary and one system package
 * and puts one file of each kind of junk on emulated external storage, along with an empty folder
 * and an 11 MiB file. It waits for the scan's summary text, then checks the total and each
 * per-kind list on the activity. Next it expands the first group and confirms the clean. It waits
 * for the success screen and checks what it reports and what is left on disk.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.ui.CleanSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoScanActivityTest {

    /**
     * Creates the folder if needed and writes `size` zero bytes to a file in it.
     */
    private static File file(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Polls at most 200 × 20 ms for tv_name to start with `title`, idling the main looper each
     * round. The final assertion passes the current text as its message, so a timeout shows what
     * the screen said instead.
     */
    private static void waitFor(AutoScanActivity activity, String title) throws InterruptedException {
        TextView name = activity.findViewById(R.id.tv_name);
        for (int i = 0; i < 200 && !name.getText().toString().startsWith(title); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(name.getText().toString(), name.getText().toString().startsWith(title));
    }

    @Test
    public void scansSortsCleansTheCheckedItemsAndOpensTheSuccessScreen() throws Exception {
        // The flags stay 0, so this package counts as an ordinary app.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.game";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        // FLAG_SYSTEM marks this package as a system app. Its 700-byte cache is left out of the
        // found total, mCacheList holds only the game, and the file survives cleaning.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);
        File root = Environment.getExternalStorageDirectory();
        File cache = file(new File(root, "Android/data/com.example.game/cache"), "img.dat", 3000);
        File systemCache = file(new File(root, "Android/data/com.example.system/cache"), "s.dat", 700);
        File temp = file(new File(root, "work"), "a.tmp", 200);
        File apk = file(new File(root, "Download"), "game.apk", 5000);
        File log = file(new File(root, "work"), "run.log", 100);
        File thumb = file(new File(root, "DCIM/.thumbnails"), "t1.jpg", 400);
        File empty = new File(root, "empty");
        empty.mkdirs();
        File big = new File(root, "Movies/film.mkv");
        big.getParentFile().mkdirs();
        // setLength gives the film its 11 × 1024 × 1024 = 11534336 bytes without the helper's
        // write.
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(11 * 1024 * 1024);
        }

        AutoScanActivity activity = Robolectric.buildActivity(AutoScanActivity.class).setup().get();
        waitFor(activity, "共发现");
        // 3000 + 200 + 5000 + 100 + 400 + 11534336 = 11543036 bytes. The system cache's 700 bytes
        // are absent, and the empty folder adds nothing.
        long found = 3000 + 200 + 5000 + 100 + 400 + 11 * 1024 * 1024;
        assertEquals("共发现 " + Formatter.formatFileSize(activity, found) + " 垃圾",
                ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, activity.mCacheList.size());
        assertEquals("com.example.game", activity.mCacheList.get(0).getName());
        assertEquals(temp.getPath(), activity.mTempList.get(0).getPath());
        assertEquals(apk.getPath(), activity.mApkList.get(0).getPath());
        assertEquals(log.getPath(), activity.mLogList.get(0).getPath());
        assertEquals(thumb.getPath(), activity.mThumbnailsList.get(0).getPath());
        assertEquals(empty.getPath(), activity.mEmptyDirList.get(0).getPath());
        assertEquals(big.getPath(), activity.mBigFileList.get(0).getPath());
        // item rows load their app or APK icon through Glide's ApkInfo loader
        ExpandableListView list = activity.findViewById(R.id.expandable_list_view);
        list.expandGroup(0);
        // idleFor runs the main looper's tasks due within the next 100 ms, giving the expanded
        // rows time to bind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child 0 is the group header, so child 1 is the first item under it.
        TextView item = list.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("com.example.game", item.getText().toString());

        activity.findViewById(R.id.bt_clean).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent success = null;
        // The clean finishes asynchronously, so this polls for a started activity for about 4 s.
        // If none comes, `success` stays null and the next line throws.
        for (int i = 0; i < 200 && success == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            success = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CleanSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Freed = 3000 + 200 + 5000 + 100 + 400 = 8700 bytes. The film is found but neither
        // counted here nor deleted.
        assertEquals("已成功清理了" + Formatter.formatFileSize(activity, 3000 + 200 + 5000 + 100 + 400) + "空间",
                success.getStringExtra("memory"));
        // The whole cache folder of the game goes, not only its file.
        assertFalse(cache.getParentFile().exists());
        assertFalse(temp.exists() || apk.exists() || log.exists() || thumb.exists());
        assertTrue(big.exists() && empty.exists() && systemCache.exists());
    }
}
