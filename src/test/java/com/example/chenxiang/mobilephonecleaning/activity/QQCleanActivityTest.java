/*
 * Drives the cleaning screen end to end under Robolectric. It fills the static FileClean qq lists
 * with real files and opens a subclass of QQCleanActivity. It then ticks two categories by their
 * labels, taps "清理" and confirms. Finally it checks the disk, the lists, the size labels and the
 * toast. The subclass Probe records which threads call deleteFile, so the test can tell whether
 * deletion ran off the main looper's thread.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.os.Looper;
import android.view.View;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QQCleanActivityTest {

    /** The screen unchanged, except that it notes which threads run its deleteFile. */
    public static class Probe extends QQCleanActivity {
        /**
         * Synchronized because deleteFile adds to it from whichever thread does the deleting,
         * while the test thread reads it afterwards.
         */
        final Set<Thread> deleters = Collections.synchronizedSet(new HashSet<Thread>());

        @Override
        public boolean deleteFile(File dir) {
            deleters.add(Thread.currentThread());
            return super.deleteFile(dir);
        }
    }

    @After
    public void removeFolders() {
        // Runs after each test, so the folders the fixture made do not carry over into the next
        // test.
        removeMadeFolders();
    }

    @Test
    public void chosenCategoriesAreNamedAndAllTheirFilesDeleted() throws Exception {
        // The lists are static, so they are emptied first. Otherwise entries left from another
        // test would add to the sizes asserted below.
        FileClean.qqLajiFileInfos.clear();
        FileClean.qqVideoFileInfos.clear();
        FileClean.qqImageFileInfos.clear();
        File cache = list(FileClean.qqLajiFileInfos, new File(TENCENT, "MobileQQ/emoji"), "e1", 1024);
        File cache2 = list(FileClean.qqLajiFileInfos, new File(TENCENT, "MobileQQ/poke"), "p1", 1024);
        File video = list(FileClean.qqVideoFileInfos, new File(TENCENT, "MobileQQ/shortvideo"), "v.mp4", 3072);
        File image = list(FileClean.qqImageFileInfos, new File(TENCENT, "MobileQQ/diskcache"), "i1", 512);
        Probe activity = Robolectric.buildActivity(Probe.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The two 1024-byte files in the first list give 2048 bytes, shown as "2.00 KB". The
        // single 512-byte image stays under a kilobyte and is shown as "512.00B".
        assertEquals("2.00 KB", text(root, R.id.lajiSizeText));
        assertEquals("512.00B", text(root, R.id.imageSizeText));

        tap(root, "缓存文件");
        tap(root, "聊天视频");
        // Ticking both categories sums 2048 + 3072 = 5120 bytes, which is "5.00 KB". The image
        // category stays unticked and does not count.
        assertEquals("5.00 KB", text(root, R.id.qqFile_totalText));
        tap(root, "清理");
        assertEquals("清理QQ缓存文件、聊天视频 可节省5.00 KB", confirm());
        // The files go on a thread of their own, not on the screen's.
        waitGone(cache, cache2, video);
        // Both halves are needed. A non-empty set proves the override was reached, and the main
        // looper's thread must not be among its entries.
        assertFalse(activity.deleters.isEmpty() || activity.deleters.contains(Looper.getMainLooper().getThread()));
        assertTrue(image.exists());
        // Only the ticked categories' lists are emptied. The image list keeps its one entry, and
        // its file stays on disk.
        assertTrue(FileClean.qqLajiFileInfos.isEmpty() && FileClean.qqVideoFileInfos.isEmpty());
        assertEquals(1, FileClean.qqImageFileInfos.size());
        assertEquals("0B", text(root, R.id.lajiSizeText));
        assertEquals("0B", text(root, R.id.qqFile_totalText));
        assertEquals("已成功清理了5.00 KB空间", ShadowToast.getTextOfLatestToast());
    }
}
