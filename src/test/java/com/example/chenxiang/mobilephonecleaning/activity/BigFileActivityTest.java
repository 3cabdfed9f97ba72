/*
 * Drives the big-file screen against the static FileClean.bigFileInfos list. Each test fills the
 * list through the fixture, ticks rows by clicking them, then runs the clean and confirm flow. It
 * checks which files are gone from disk, which entries remain in the list, the confirmation text
 * and the toast. The last test covers a tick surviving a recreated activity.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BigFileActivityTest {

    @Test
    public void tickedBigFileIsDeletedOnConfirm() throws Exception {
        FileClean.bigFileInfos.clear();
        File root = Environment.getExternalStorageDirectory();
        // list() returns the File behind each entry, so later checks can test whether it still
        // exists on disk. The sizes are 12 and 11 MiB.
        File movie = list(FileClean.bigFileInfos, root, "movie.mkv", 12 * 1048576);
        File backup = list(FileClean.bigFileInfos, root, "backup.zip", 11 * 1048576);
        Activity activity = Robolectric.buildActivity(BigFileActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.bigFileLibraryRecycler);
        idle();
        // Row 1 holds the 11 MB backup, and the ticked total matches its size.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("11.00 MB", text(activity.getWindow().getDecorView(), R.id.bigFIle_totalText));

        tap(activity.getWindow().getDecorView(), "清理");
        // The confirmation quotes the same total as the header.
        assertEquals("清理大文件 可节省11.00 MB", confirm());
        assertFalse(backup.exists());
        assertTrue(movie.exists());
        // Only the ticked entry is removed; the movie stays at index 0 as the sole entry.
        assertEquals(movie.getAbsolutePath(), FileClean.bigFileInfos.get(0).getFilePath());
        assertEquals(1, FileClean.bigFileInfos.size());
        assertEquals("已成功清理了11.00 MB空间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileThatCannotBeDeletedStaysListedAndIsNotCountedAsCleaned() throws Exception {
        FileClean.bigFileInfos.clear();
        File movie = list(FileClean.bigFileInfos, Environment.getExternalStorageDirectory(), "movie.mkv", 12 * 1048576);
        // a file no app may delete
        FileClean.bigFileInfos.add(new RecentFileInfo("/proc/version", 11 * 1048576, false));
        Activity activity = Robolectric.buildActivity(BigFileActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.bigFileLibraryRecycler);
        idle();
        // Both rows are ticked, so the confirmation quotes 12 + 11 = 23 MB.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();

        tap(activity.getWindow().getDecorView(), "清理");
        assertEquals("清理大文件 可节省23.00 MB", confirm());
        assertFalse(movie.exists());
        // The toast counts only bytes actually deleted, so it reports 12 MB rather than the 23 MB
        // offered.
        assertEquals("已成功清理了12.00 MB空间", ShadowToast.getTextOfLatestToast());
        assertEquals(1, FileClean.bigFileInfos.size());
        // The undeletable entry stays listed, but its tick is cleared.
        assertFalse(FileClean.bigFileInfos.get(0).isSelect());
        tap(activity.getWindow().getDecorView(), "清理");
        // With no entry ticked, a second clean tap only shows a toast and opens no confirmation.
        assertEquals("没有文件可清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickKeptOverARecreatedScreenStaysInTheTotal() throws Exception {
        FileClean.bigFileInfos.clear();
        list(FileClean.bigFileInfos, Environment.getExternalStorageDirectory(), "movie.mkv", 12 * 1048576);
        ActivityController<BigFileActivity> screen = Robolectric.buildActivity(BigFileActivity.class).setup();
        idle();
        ((RecyclerView) screen.get().findViewById(R.id.bigFileLibraryRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tick is held on the static list entry, so the rebuilt screen shows the 12 MB total
        // again.
        screen.recreate();
        idle();
        assertEquals("12.00 MB", text(screen.get().getWindow().getDecorView(), R.id.bigFIle_totalText));
        ((RecyclerView) screen.get().findViewById(R.id.bigFileLibraryRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the row again unticks it, giving "0B".
        assertEquals("0B", text(screen.get().getWindow().getDecorView(), R.id.bigFIle_totalText));
    }
}
