/*
 * Drives one activity under Robolectric with native graphics on a 360x640 dp xhdpi screen: calls
 * HostStandIns.install, builds and sets up the activity, drains the main looper after start and
 * after each tap, then prints the visible texts of the front window and renders it to a bitmap.
 */
package com.example.chenxiang.mobilephonecleaning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app (not a test: surefire leaves it out). Run as
 * {@code mvn -q test -Dtest=LaunchApp [-Dactivity=<class>] [-Dclick=id,id] [-Dpng=<file>]}:
 * starts the launcher screen (or the given activity), taps the given view ids one after another,
 * prints every text shown and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        com.example.chenxiang.mobilephonecleaning.host.HostStandIns.install();
        android.content.Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // With no activity property the package's launcher intent is used; a named class is
        // started by explicit component, so the name must be fully qualified.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Drains posted main-thread work so anything queued during setup has run before the first
        // tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) continue;
            // Ids are resource entry names in the app package; an unknown name resolves to 0 and
            // normally finds no view, which is reported as not on screen.
            View v = activity.findViewById(activity.getResources().getIdentifier(id, "id", app.getPackageName()));
            System.out.println("-- click " + id + (v == null ? " (not on screen)" : ""));
            if (v != null) v.performClick();
            // Idling after each tap lets the click's posted work finish before the next tap.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Only peeks, so an activity started by a tap is reported but not launched.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("-- started " + next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog covers the activity, so its window is printed and drawn instead.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName() + (root == activity.getWindow().getDecorView() ? "" : " (dialog)"));
        printTexts(root);
        // At least 1x1 because createBitmap rejects zero sizes, e.g. for a window never laid out.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png);
    }

    private static void printTexts(View view) {
        // Hidden and gone subtrees are skipped whole, so texts inside them are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
