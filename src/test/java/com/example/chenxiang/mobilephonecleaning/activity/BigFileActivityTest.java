package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        File movie = list(FileClean.bigFileInfos, root, "movie.mkv", 12 * 1048576);
        File backup = list(FileClean.bigFileInfos, root, "backup.zip", 11 * 1048576);
        Activity activity = Robolectric.buildActivity(BigFileActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.bigFileLibraryRecycler);
        idle();
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("11.00 MB", text(activity.getWindow().getDecorView(), R.id.bigFIle_totalText));

        tap(activity.getWindow().getDecorView(), "清理");
        assertEquals("清理大文件 可节省11.00 MB", confirm());
        assertFalse(backup.exists());
        assertTrue(movie.exists());
        assertEquals(movie.getAbsolutePath(), FileClean.bigFileInfos.get(0).getFilePath());
        assertEquals(1, FileClean.bigFileInfos.size());
        assertEquals("已成功清理了11.00 MB空间", ShadowToast.getTextOfLatestToast());
    }
}
