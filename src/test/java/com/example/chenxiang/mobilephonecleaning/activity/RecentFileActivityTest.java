/*
 * Checks the recent-files screen against photos made in the DCIM Camera folder and added to
 * FileClean's static recent lists before each test. Rows are ticked by clicking their view
 * holders. The test then reads the total labels, taps "清理", answers the confirm dialog, and checks
 * which files are gone, what the static list still holds and the toast. Row positions follow list
 * order: position 0 is a.jpg (1024 bytes) and position 1 is b.jpg (2048 bytes). Other cases cover
 * switching tabs, cleaning with nothing ticked, a recreated screen, and a file that cannot be
 * deleted.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RecentFileActivityTest {
    /**
     * Files are made in the DCIM Camera folder that Environment reports, so deletion can be
     * checked with File.exists().
     */
    private final File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    private File a, b;

    @Before
    public void listTwoPhotos() throws Exception {
        // Both recent lists are emptied so each test starts from exactly the two photos listed
        // below, plus whatever that test adds itself.
        FileClean.recentPhotoFileInfos.clear();
        FileClean.recentVideoFileInfos.clear();
        a = list(FileClean.recentPhotoFileInfos, camera, "a.jpg", 1024);
        b = list(FileClean.recentPhotoFileInfos, camera, "b.jpg", 2048);
    }

    @Test
    public void tickedPhotosAreCountedThenDeletedFromDiskAndList() {
        Activity activity = Robolectric.buildActivity(RecentFileActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recentFileLibraryRecycler);
        // Rows are fetched only after idle(). Each findViewHolderForAdapterPosition call here
        // expects a holder to exist; a null one would fail with a NullPointerException.
        idle();
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Ticking both rows gives 1024 + 2048 = 3072 bytes, which is "3.00 KB".
        assertEquals("3.00 KB", text(activity.getWindow().getDecorView(), R.id.recentFIle_totalText));
        // Clicking row 1 again unticks it, leaving only a.jpg's 1024 bytes, which the bottom label
        // shows as "(1.00 KB)".
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("(1.00 KB)", text(activity.getWindow().getDecorView(), R.id.recentBottomSizeTotalText));

        tap(activity.getWindow().getDecorView(), "清理");
        assertEquals("清理最近文件 可节省1.00 KB", confirm());
        // Only the ticked a.jpg is deleted. b.jpg and its list entry stay, and the adapter shrinks
        // to that one row.
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, FileClean.recentPhotoFileInfos.size());
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("已成功清理了1.00 KB空间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTabShowsItsOwnListAndLeavingATabDropsItsTicks() throws Exception {
        list(FileClean.recentVideoFileInfos, camera, "v.mp4", 4096);
        Activity activity = Robolectric.buildActivity(RecentFileActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recentFileLibraryRecycler);
        idle();
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 was ticked on the photo tab. The video tab then shows only v.mp4, the total reads
        // "0B", and the photo's entry is no longer selected, so the tick is dropped rather than
        // just hidden.
        tap(activity.getWindow().getDecorView(), "视频");
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("0B", text(activity.getWindow().getDecorView(), R.id.recentFIle_totalText));
        assertFalse(FileClean.recentPhotoFileInfos.get(0).isSelect());
        tap(activity.getWindow().getDecorView(), "照片");
        assertEquals(2, recycler.getAdapter().getItemCount());
    }

    @Test
    public void cleaningWithNothingTickedOnlySaysSo() {
        Activity activity = Robolectric.buildActivity(RecentFileActivity.class).setup().get();
        tap(activity.getWindow().getDecorView(), "清理");
        // With nothing ticked, no dialog is shown at all. Only the toast appears, and both files
        // remain.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("没有文件可清理", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists() && b.exists());
    }

    @Test
    public void aTickLeftOverARecreatedScreenIsNotCleanedLater() {
        ActivityController<RecentFileActivity> screen = Robolectric.buildActivity(RecentFileActivity.class).setup();
        idle();
        ((RecyclerView) screen.get().findViewById(R.id.recentFileLibraryRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // recreate() replaces the activity with a new instance. Row 0 was ticked on the old
        // instance, and only row 1 is ticked on the new one.
        screen.recreate();
        idle();
        ((RecyclerView) screen.get().findViewById(R.id.recentFileLibraryRecycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        tap(screen.get().getWindow().getDecorView(), "清理");
        // The offer is 2.00 KB, b.jpg's 2048 bytes alone, so the tick made before recreation is
        // not carried into the clean and a.jpg survives.
        assertEquals("清理最近文件 可节省2.00 KB", confirm());
        assertTrue(a.exists());
        assertFalse(b.exists());
    }

    @Test
    public void fileThatCannotBeDeletedStaysListedAndIsNotCountedAsCleaned() {
        // a file no app may delete
        FileClean.recentPhotoFileInfos.add(new RecentFileInfo("/proc/version", 4096, false));
        // The /proc entry sits at position 2, after a.jpg and b.jpg.
        Activity activity = Robolectric.buildActivity(RecentFileActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recentFileLibraryRecycler);
        idle();
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Rows 0 and 2 are a.jpg and the /proc entry: 1024 + 4096 = 5120 bytes, so the offer reads
        // 5.00 KB.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        tap(activity.getWindow().getDecorView(), "清理");
        assertEquals("清理最近文件 可节省5.00 KB", confirm());
        assertFalse(a.exists());
        // Only a.jpg is actually removed, so the toast reports 1.00 KB rather than the offered
        // 5.00 KB.
        assertEquals("已成功清理了1.00 KB空间", ShadowToast.getTextOfLatestToast());
        assertEquals(2, FileClean.recentPhotoFileInfos.size());
        // With a.jpg gone, the list is b.jpg then the /proc entry, so index 1 is the file that
        // stayed, and its tick is cleared.
        assertFalse(FileClean.recentPhotoFileInfos.get(1).isSelect());
    }
}
