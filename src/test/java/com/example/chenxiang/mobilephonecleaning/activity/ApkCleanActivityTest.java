/*
 * Drives the apk-cleaning screen under Robolectric against the static FileClean.apkFileInfos list.
 * Each test clears and refills that list, builds the activity, and waits with the fixture's idle
 * before it reads any row. It then clicks rows and the clean button and checks the disk, the list,
 * and the total or toast the screen shows.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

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
import java.nio.file.Files;

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApkCleanActivityTest {

    @Test
    public void archiveShowsItsOwnIconAndIsDeletedOnConfirm() throws Exception {
        // The list is static and outlives a single test, so it is emptied before new entries go
        // in.
        FileClean.apkFileInfos.clear();
        // The app's own resource package is an archive with a manifest, a label and an icon.
        File apk = new File(Environment.getExternalStorageDirectory(), "cleaner.apk");
        // The copy is registered with its real length, so the row has a real archive to read its
        // icon from.
        Files.copy(new File("target/mobilephonecleaning.ap_").toPath(), apk.toPath());
        FileClean.apkFileInfos.add(new RecentFileInfo(apk.getPath(), apk.length(), false));
        Activity activity = Robolectric.buildActivity(ApkCleanActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.apkFileLibraryRecycler);
        idle();
        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(0);
        // A non-null drawable shows the row's icon was filled from the archive.
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.appIconImage)).getDrawable());

        // Clicking the row ticks it. The clean button then asks for confirmation, and confirm()
        // returns that message, which must start with the prefix checked below.
        row.itemView.performClick();
        tap(activity.getWindow().getDecorView(), "清理");
        assertTrue(confirm().startsWith("清理应用包 可节省"));
        assertFalse(apk.exists());
        // A confirmed clean removes the entry from the static list as well as from disk.
        assertTrue(FileClean.apkFileInfos.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已成功清理了"));
    }

    @Test
    public void tickKeptOverARecreatedScreenStaysInTheTotal() throws Exception {
        FileClean.apkFileInfos.clear();
        // 2048 bytes is exactly 2 KB, so the ticked total reads "2.00 KB".
        list(FileClean.apkFileInfos, Environment.getExternalStorageDirectory(), "old.apk", 2048);
        ActivityController<ApkCleanActivity> screen = Robolectric.buildActivity(ApkCleanActivity.class).setup();
        idle();
        ((RecyclerView) screen.get().findViewById(R.id.apkFileLibraryRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tick is kept on the list entry, not in the activity, so the recreated screen
        // rebuilds its total from it.
        screen.recreate();
        idle();
        assertEquals("2.00 KB", text(screen.get().getWindow().getDecorView(), R.id.apkFIle_totalText));
        ((RecyclerView) screen.get().findViewById(R.id.apkFileLibraryRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A second click on the same row unticks it, and the total falls back to "0B".
        assertEquals("0B", text(screen.get().getWindow().getDecorView(), R.id.apkFIle_totalText));
    }
}
