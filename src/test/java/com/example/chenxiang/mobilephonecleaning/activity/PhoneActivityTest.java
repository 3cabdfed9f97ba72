/*
 * Checks the similar-photo screen. A scan compares the camera photos, groups near-identical ones
 * under a date header and ticks every photo but the first in a group for deletion. The header, the
 * clean button and refresh each act on those groups. setUp draws three 64×64 images into
 * DCIM/Camera and registers each with HostStandIns, and the Picture singleton's lists are cleared
 * before and after each test because they outlive a screen. Opening the screen starts a scan on
 * another thread behind a progress dialog, and waitForScan polls until that dialog closes before
 * any view is read.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.host.HostStandIns;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.HeaderHolder;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.ImageInfo;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.Picture;
import com.example.chenxiang.mobilephonecleaning.utils.ImageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneActivityTest {

    private static final long DATE = 1588334400000L; // 2020-05-01 12:00 UTC
    private File dir;
    /**
     * a and b are expected to group together; c is the same picture transposed and must not join
     * them.
     */
    private File a, b, c;

    @Before
    public void setUp() throws Exception {
        // Registers images before any screen is built.
        HostStandIns.install();
        Picture.getInstance().totalList.clear();
        Picture.getInstance().imagePath.clear();
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        a = image("a.png", 0, false);
        b = image("b.jpg", 8, false);   // a, a little brighter: near-identical
        c = image("c.png", 0, true);    // the same shapes turned: different
    }

    @After
    public void tearDown() {
        Picture.getInstance().totalList.clear();
        Picture.getInstance().imagePath.clear();
    }

    /** A grey gradient with a bright disc; turned swaps x and y; shift brightens every pixel. */
    private File image(String name, int shift, boolean turned) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                int u = turned ? y : x, v = turned ? x : y;
                // For example, at u = 20 and v = 40 the disc adds 60 to 40 + 40, giving 160, and
                // at u = 63 outside the disc grey is 166. With a shift of 8 the top is 174 and
                // with −35 the bottom is 5, so values stay within 0–255.
                int grey = 40 + 2 * u + ((u - 20) * (u - 20) + (v - 40) * (v - 40) < 150 ? 60 : 0) + shift;
                bitmap.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // b alone is JPEG, so its bytes and file size differ from the PNGs.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Every image gets the same modification time, so all of them fall under one date header,
        // 2020-05-01.
        file.setLastModified(DATE);
        HostStandIns.addImage(file.getPath(), file.length(), DATE);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the scan thread and the progress dialog it closes. */
    private static void waitForScan() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Polls up to 1000 × 10 ms, running looper messages each round so that closing the dialog
        // can take effect.
        for (int i = 0; i < 1000 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(dialog.isShowing());
        // One more idle runs UI updates posted after the dialog closed.
        idle();
    }

    private PhoneActivity open() throws Exception {
        PhoneActivity activity = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        waitForScan();
        return activity;
    }

    private static String text(PhoneActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder holder(PhoneActivity activity, int position) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Returns null when the position has no laid-out holder, as after a scan that finds
        // nothing.
        return grid.findViewHolderForAdapterPosition(position);
    }

    private static View withText(PhoneActivity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view shows the text.
        return views.get(0);
    }

    private static void confirm() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static String kb(File file) {
        // For example, 2048 bytes gives "2.00 KB".
        return String.format("%.2f KB", file.length() / 1024.0);
    }

    @Test
    public void scanGroupsTheNearIdenticalPhotosAndTicksAllButTheFirst() throws Exception {
        PhoneActivity activity = open();

        assertEquals("1组相似照片，共2张", text(activity, R.id.phone_topText));
        assertEquals("可节省", text(activity, R.id.phone_bottomText_one));
        // Only b is ticked, so the saving equals b's size.
        assertEquals(kb(b), text(activity, R.id.phone_bottomText_two));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.del_bottom).getVisibility());
        assertEquals("2020-05-01", ((HeaderHolder) holder(activity, 0)).titleView.getText().toString());
        List<ImageInfo> group = Picture.getInstance().totalList.get(0).getImageInfoList();
        assertEquals(a.getPath(), group.get(0).getImagePath());
        assertFalse(group.get(0).getChecked());
        assertEquals(b.getPath(), group.get(1).getImagePath());
        assertTrue(group.get(1).getChecked());
        // One header plus two photos.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void tappingAPhotoOpensThePagerAndItsCheckUnticksIt() throws Exception {
        PhoneActivity activity = open();

        // Position 2 is b: the header is at 0 and a is at 1.
        holder(activity, 2).itemView.findViewById(R.id.phone_image).performClick();
        assertEquals(ImagePagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        holder(activity, 2).itemView.findViewById(R.id.phone_check_layout).performClick();
        assertFalse(Picture.getInstance().totalList.get(0).getImageInfoList().get(1).getChecked());
        // With nothing ticked, the saving reads "0K".
        assertEquals("0K", text(activity, R.id.phone_bottomText_two));
    }

    @Test
    public void deletingAGroupFromItsHeaderDeletesTheTickedPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneActivity activity = open();

        ((HeaderHolder) holder(activity, 0)).openView.performClick();
        // The header's open view asks to delete the group, and confirm() accepts the dialog.
        idle();
        confirm();

        assertTrue(a.exists());
        assertFalse(b.exists());
        // The deleted path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(b.getAbsolutePath()));
        assertEquals("0组相似照片，共0张", text(activity, R.id.phone_topText));
        // With one photo left, the group is dropped.
        assertEquals(0, Picture.getInstance().totalList.size());
    }

    @Test
    public void cleaningAllDeletesTheTickedPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneActivity activity = open();
        String saved = text(activity, R.id.phone_bottomText_two);

        activity.findViewById(R.id.del_bottom).performClick();
        idle();
        confirm();

        assertTrue(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(b.getAbsolutePath()));
        // The toast repeats the saving that was shown before the clean.
        assertEquals("已成功清理了" + saved + "空间", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", text(activity, R.id.phone_bottomText_two));
    }

    @Test
    public void refreshScansAgain() throws Exception {
        PhoneActivity activity = open();
        // d is a brightened by 4, so the rescan finds one group of three.
        image("d.png", 4, false);

        withText(activity, "刷新").performClick();
        waitForScan();

        assertEquals("1组相似照片，共3张", text(activity, R.id.phone_topText));
    }

    @Test
    public void refreshThatFindsNoGroupLeavesNoneShown() throws Exception {
        PhoneActivity activity = open();
        // Without b, a has no near match, so no group remains.
        assertTrue(b.delete());

        withText(activity, "刷新").performClick();
        waitForScan();

        assertEquals("0组相似照片，共0张", text(activity, R.id.phone_topText));
        assertEquals(View.GONE, activity.findViewById(R.id.del_bottom).getVisibility());
        assertEquals(null, holder(activity, 0));
    }

    @Test
    public void scanProgressCountsUpInPercent() throws Exception {
        open();
        List<String> progress = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("progress :")) {
            progress.add(item.msg);
        }
        // Three images give integer percents 1/3 → 33, 2/3 → 66 and 3/3 → 100.
        assertEquals(java.util.Arrays.asList("33", "66", "100"), progress);
    }

    @Test
    public void theSameShapesMuchDarkerAreNotSimilar() throws Exception {
        b.delete();
        c.delete();
        HostStandIns.install();
        // Rewrites a and adds a copy 35 levels darker; with b and c deleted, these two are the
        // only camera files.
        image("a.png", 0, false);
        image("dark.png", -35, false);

        PhoneActivity activity = open();

        // A 35-level drop is too far for the similarity check, even with the same shapes.
        assertEquals("没有发现相似照片", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.del_bottom).getVisibility());
    }

    @Test
    public void hammingDistanceCountsDifferingBits() {
        // Each string is 16 hex digits, or 64 bits; 8 and 0 differ in one bit, and f and 0 differ
        // in four bits per digit.
        assertEquals(0, ImageHelper.hammingDistance("0123456789abcdef", "0123456789abcdef"));
        assertEquals(1, ImageHelper.hammingDistance("0000000000000000", "0000000000000008"));
        assertEquals(64, ImageHelper.hammingDistance("0000000000000000", "ffffffffffffffff"));
    }
}
