package com.example.chenxiang.mobilephonecleaning.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Files on the test's storage and taps on the file-clean screens. */
final class FileCleanFixture {
    /** The fixed QQ/WeChat root the code names; made by the tests that need it. */
    static final File TENCENT = new File("/storage/emulated/0/tencent");
    private static File madeRoot;

    static File make(File dir, String name, long size) throws IOException {
        if (madeRoot == null && dir.getPath().startsWith(TENCENT.getPath())) {
            File f = TENCENT;
            while (!f.getParentFile().exists()) f = f.getParentFile();
            madeRoot = f.exists() ? null : f;
        }
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    /** Makes the file and lists it the way the hub's scan does. */
    static File list(ArrayList<RecentFileInfo> list, File dir, String name, long size) throws IOException {
        File file = make(dir, name, size);
        list.add(new RecentFileInfo(file.getAbsolutePath(), size, false));
        return file;
    }

    static void removeMadeFolders() {
        if (madeRoot != null) delete(madeRoot);
        madeRoot = null;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /** Waits for the files to go; the QQ and WeChat screens delete them on a thread of their own. */
    static void waitGone(File... files) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            boolean left = false;
            for (File f : files) left |= f.exists();
            if (!left) return;
            Thread.sleep(10);
        }
        throw new AssertionError("files were not deleted");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the clickable view that shows this text (or holds a view that does). */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The open confirmation dialog's text; taps its positive button. */
    static String confirm() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String content = dialog.getContentView().getText().toString();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        return content;
    }
}
