/*
 * Robolectric tests of audio cleaning, run against the emulated external storage. The first test
 * makes two sound files and waits for the file-clean hub to finish its scan. It opens the audio
 * screen through the intent the hub started, ticks one row and confirms the dialog. It then checks
 * that only that file is deleted and that the success screen reports its size. The second test
 * fills the static FileClean.audioFileInfos list itself, since the hub, the audio screen and both
 * tests share that list.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.example.chenxiang.mobilephonecleaning.utils.Utils;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.ui.CleanSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioCleanActivityTest {

    /**
     * Writes `size` zero bytes to a file under external storage, creating any missing folders. The
     * scan reports the file at that byte count, so the two files below add up to 3000 + 1000 =
     * 4000 on the hub.
     */
    private static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void hubFindsAudioFilesAndTheAudioScreenDeletesTheTickedOne() throws Exception {
        File song = file("Music/song.mp3", 3000);
        File memo = file("Recordings/memo.wav", 1000);

        FileCleanActivity hub = Robolectric.buildActivity(FileCleanActivity.class).setup().get();
        // Waits at most 200 rounds of 20 ms (about 4 s) for the progress bar to reach GONE. Each
        // round idles the main looper so that updates posted to it run. If the bar never hides,
        // the loop just ends and the assertions below fail.
        for (int i = 0; i < 200 && hub.findViewById(R.id.progress_bar).getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, FileClean.audioFileInfos.size());
        // Formats the expected size with the same Utils.FormetFileSize the screen uses, so the
        // check holds whatever units that method picks.
        assertEquals(Utils.FormetFileSize(4000), ((TextView) hub.findViewById(R.id.tv_audio_size)).getText().toString());
        hub.findViewById(R.id.audio_layout).performClick();
        // Robolectric records started intents instead of launching them. The recorded intent
        // builds the audio screen below, so that screen gets the same extras the hub sent.
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(AudioCleanActivity.class.getName(), open.getComponent().getClassName());

        AudioCleanActivity audio = Robolectric.buildActivity(AudioCleanActivity.class, open).setup().get();
        RecyclerView list = audio.findViewById(R.id.recycler_view);
        // The test does not fix the scan order, so it finds the song's row by comparing the first
        // entry's path. This relies on the rows keeping the list's order.
        int songRow = FileClean.audioFileInfos.get(0).getFilePath().equals(song.getPath()) ? 0 : 1;
        list.getChildAt(songRow).performClick();
        // Only ticked rows count toward the total, so it shows the song's 3000 bytes and not 4000.
        assertEquals(Utils.FormetFileSize(3000), ((TextView) audio.findViewById(R.id.tv_total)).getText().toString());
        audio.findViewById(R.id.bt_audio_clean).performClick();
        // The clean button opens this confirmation. The checks below follow without any waiting,
        // so the deletion must be done by the time the positive click returns.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertFalse(song.exists());
        assertTrue(memo.exists());
        assertEquals(1, FileClean.audioFileInfos.size());
        Intent success = shadowOf(audio).getNextStartedActivity();
        assertEquals(CleanSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The freed amount sits between a fixed Chinese prefix and suffix in the "memory" extra.
        // Only the 3000 ticked bytes are counted.
        assertEquals("已成功清理了" + Utils.FormetFileSize(3000) + "空间", success.getStringExtra("memory"));
    }

    @Test
    public void tickKeptOverARecreatedScreenCountsAndAnUndeletableFileIsNotReportedCleared() throws Exception {
        File song = file("Music/kept.mp3", 3000);
        // Clears whatever an earlier test left in the shared static list, because test order is
        // not fixed.
        FileClean.audioFileInfos.clear();
        FileClean.audioFileInfos.add(new RecentFileInfo(song.getPath(), 3000, false));
        // a file no app may delete
        FileClean.audioFileInfos.add(new RecentFileInfo("/proc/version", 1000, false));
        // Builds the screen without the hub, straight from the seeded list, with no intent extras.
        ActivityController<AudioCleanActivity> screen = Robolectric.buildActivity(AudioCleanActivity.class).setup();
        ((RecyclerView) screen.get().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Destroys and rebuilds the activity. Reading a total of 3000 afterwards shows the first
        // row's tick outlived the rebuild.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AudioCleanActivity audio = screen.get();
        assertEquals(Utils.FormetFileSize(3000), ((TextView) audio.findViewById(R.id.tv_total)).getText().toString());

        ((RecyclerView) audio.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Both rows are now ticked: 3000 + 1000 bytes.
        audio.findViewById(R.id.bt_audio_clean).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(song.exists());
        // The /proc entry stays as the only item and is unticked again. The message counts just
        // the 3000 bytes that were really removed.
        assertEquals(1, FileClean.audioFileInfos.size());
        assertFalse(FileClean.audioFileInfos.get(0).isSelect());
        assertEquals("已成功清理了" + Utils.FormetFileSize(3000) + "空间", shadowOf(audio).getNextStartedActivity().getStringExtra("memory"));
    }
}
