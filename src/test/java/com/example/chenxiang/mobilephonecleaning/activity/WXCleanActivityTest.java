/*
 * Checks that the chat-cleaner screen sums the chosen categories and deletes their files off the
 * main thread. FileClean's static lists are cleared and filled with made files before the screen
 * is built, so the screen starts from exactly those entries. Probe subclasses the screen to record
 * every thread that calls deleteFile. The made folders are removed after each test.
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
public class WXCleanActivityTest {
    /**
     * A user folder under MicroMsg with a name of 32 hex characters.
     */
    private static final String USER = "MicroMsg/0123456789abcdef0123456789abcdef";

    /** The screen unchanged, except that it notes which threads run its deleteFile. */
    public static class Probe extends WXCleanActivity {
        /**
         * Synchronized because deleteFile may run on worker threads while the test thread reads
         * the set.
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
        removeMadeFolders();
    }

    @Test
    public void chosenCategoriesAreNamedAndAllTheirFilesDeleted() throws Exception {
        // The lists are static and outlive a test, so stale entries are cleared first.
        FileClean.wxVoiceFileInfos.clear();
        FileClean.wxFriendFileInfos.clear();
        FileClean.wxImageFileInfos.clear();
        File voice = list(FileClean.wxVoiceFileInfos, new File(TENCENT, USER + "/voice2/ab"), "msg.amr", 2048);
        File sns = list(FileClean.wxFriendFileInfos, new File(TENCENT, USER + "/sns"), "s1", 1024);
        File image = list(FileClean.wxImageFileInfos, new File(TENCENT, USER + "/image2"), "i1", 4096);
        Probe activity = Robolectric.buildActivity(Probe.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The image category holds 4096 bytes, shown with a space before KB, unlike the video
        // grid.
        assertEquals("4.00 KB", text(root, R.id.wxImageSizeText));

        tap(root, "聊天语音");
        tap(root, "朋友圈缓存");
        // 2048 + 1024 bytes for the two tapped categories; the image category is not chosen.
        assertEquals("(3.00 KB)", text(root, R.id.wxBottomSizeTotalText));
        tap(root, "清理");
        assertEquals("清理微信聊天语音、朋友圈缓存 可节省3.00 KB", confirm());
        // The files go on a thread of their own, not on the screen's.
        waitGone(voice, sns);
        // At least one thread deleted files, and none of them was the main looper's thread.
        assertFalse(activity.deleters.isEmpty() || activity.deleters.contains(Looper.getMainLooper().getThread()));
        assertTrue(image.exists());
        assertTrue(FileClean.wxVoiceFileInfos.isEmpty() && FileClean.wxFriendFileInfos.isEmpty());
        assertEquals("0B", text(root, R.id.wxVoiceSizeText));
        assertEquals("已成功清理了3.00 KB空间", ShadowToast.getTextOfLatestToast());
    }
}
