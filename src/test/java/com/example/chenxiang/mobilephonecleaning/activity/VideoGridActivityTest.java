/*
 * Checks the video cleaner end to end on Robolectric's external storage. Two video files and one
 * text file are made, and the grid scans them off the main thread. Meanwhile the test polls the
 * main looper until the adapter appears, and then until the durations appear. It then plays the
 * first video, selects all, grants write access and deletes, checking the files, the counts, the
 * media scanner and the toast. Sizes come from the made files, and durations from the media info
 * given to ShadowMediaPlayer.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.chenxiang.mobilephonecleaning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoGridActivityTest {

    @Test
    public void scannedVideosShowInAGridPlayAndAreDeletedWhenAllAreSelected() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // The two videos are 3072 and 1024 bytes and sit in different folders, one of them nested.
        // note.txt must be left out of the scan.
        File a = make(new File(storage, "Movies"), "a.mp4", 3072);
        File b = make(new File(storage, "DCIM/clips"), "b.3gp", 1024);
        File note = make(storage, "note.txt", 100);
        // 65000 ms for a.mp4 later shows as 00:01:05, and 3000 ms gives b.3gp a duration too.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity activity = Robolectric.buildActivity(VideoGridActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView grid = activity.findViewById(R.id.void_recyclerView);
        // Waits up to 500 × 10 ms for the adapter, running posted main-thread work on each round.
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("2个视频", text(root, R.id.video_topText));
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("a.mp4", text(first, R.id.video_name_text));
        // 3072 / 1024 = 3.00, shown with two decimals and KB.
        assertEquals("3.00KB", text(first, R.id.size_text_grid));
        // Durations arrive after the row is first bound, so the row is polled until its duration
        // text fills in.
        for (int i = 0; i < 500 && text(first, R.id.duration_text_grid).isEmpty(); i++) {
            Thread.sleep(10);
            idle();
            first = grid.findViewHolderForAdapterPosition(0).itemView; // the row is re-bound in a new cell
        }
        assertEquals("00:01:05", text(first, R.id.duration_text_grid));

        first.findViewById(R.id.video_grid_play_image).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(a.getAbsolutePath(), play.getData().toString());
        assertEquals("video/mp4", play.getType());

        activity.findViewById(R.id.selectAll_image).performClick();
        idle();
        // 3072 + 1024 = 4096 bytes, shown as 4.00KB for the two selected files.
        assertEquals("4.00KB", text(root, R.id.video_grid_bottomText_two));
        // Write access is granted only now, after scanning and selecting have run without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.del_bottom).performClick();
        assertEquals("是否清理2个视频", confirm());
        // Only the two videos go; the text file in the storage root is untouched.
        assertFalse(a.exists() || b.exists());
        assertTrue(note.exists());
        assertEquals("0个视频", text(root, R.id.video_topText));
        // The deleted path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(a.getAbsolutePath()));
        assertEquals("已成功清理了4.00KB空间", ShadowToast.getTextOfLatestToast());
    }
}
