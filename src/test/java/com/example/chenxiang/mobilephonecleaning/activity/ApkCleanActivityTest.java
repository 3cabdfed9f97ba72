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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApkCleanActivityTest {

    @Test
    public void archiveShowsItsOwnIconAndIsDeletedOnConfirm() throws Exception {
        FileClean.apkFileInfos.clear();
        // The app's own resource package is an archive with a manifest, a label and an icon.
        File apk = new File(Environment.getExternalStorageDirectory(), "cleaner.apk");
        Files.copy(new File("target/mobilephonecleaning.ap_").toPath(), apk.toPath());
        FileClean.apkFileInfos.add(new RecentFileInfo(apk.getPath(), apk.length(), false));
        Activity activity = Robolectric.buildActivity(ApkCleanActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.apkFileLibraryRecycler);
        idle();
        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(0);
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.appIconImage)).getDrawable());

        row.itemView.performClick();
        tap(activity.getWindow().getDecorView(), "清理");
        assertTrue(confirm().startsWith("清理应用包 可节省"));
        assertFalse(apk.exists());
        assertTrue(FileClean.apkFileInfos.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已成功清理了"));
    }
}
