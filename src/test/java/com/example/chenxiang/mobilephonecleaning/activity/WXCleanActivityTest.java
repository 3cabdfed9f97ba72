package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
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

import static com.example.chenxiang.mobilephonecleaning.activity.FileCleanFixture.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WXCleanActivityTest {
    private static final String USER = "MicroMsg/0123456789abcdef0123456789abcdef";

    @After
    public void removeFolders() {
        removeMadeFolders();
    }

    @Test
    public void chosenCategoriesAreNamedAndAllTheirFilesDeleted() throws Exception {
        FileClean.wxVoiceFileInfos.clear();
        FileClean.wxFriendFileInfos.clear();
        FileClean.wxImageFileInfos.clear();
        File voice = list(FileClean.wxVoiceFileInfos, new File(TENCENT, USER + "/voice2/ab"), "msg.amr", 2048);
        File sns = list(FileClean.wxFriendFileInfos, new File(TENCENT, USER + "/sns"), "s1", 1024);
        File image = list(FileClean.wxImageFileInfos, new File(TENCENT, USER + "/image2"), "i1", 4096);
        Activity activity = Robolectric.buildActivity(WXCleanActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("4.00 KB", text(root, R.id.wxImageSizeText));

        tap(root, "聊天语音");
        tap(root, "朋友圈缓存");
        assertEquals("(3.00 KB)", text(root, R.id.wxBottomSizeTotalText));
        tap(root, "清理");
        assertEquals("清理微信聊天语音、朋友圈缓存 可节省3.00 KB", confirm());
        assertFalse(voice.exists() || sns.exists());
        assertTrue(image.exists());
        assertTrue(FileClean.wxVoiceFileInfos.isEmpty() && FileClean.wxFriendFileInfos.isEmpty());
        assertEquals("0B", text(root, R.id.wxVoiceSizeText));
        assertEquals("已成功清理了3.00 KB空间", ShadowToast.getTextOfLatestToast());
    }
}
