/*
 * Robolectric tests of `DynamicPostActivity`, which shows the JPEGs in the
 * cellphonealarm/shoujifangdao folder as a grid grouped by day, newest first, with a pager to view
 * and delete one photo. Photos are real JPEG files named after a millisecond timestamp. The tests
 * open the screen, wait for its loading view to go, then read the grid by walking its view tree
 * for image cells tagged with paths and for header texts. Importing goes through
 * `LocalAlbumActivity` started with request code 2, whose result is fed back by hand. When no
 * photos are left, the `zhongjian_anniu` view shows the empty state.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.host.HostStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicPostActivityTest {
    /**
     * The album folder the screen reads, created fresh in `setUp`.
     */
    private File album;
    /**
     * Set by `open()`; every helper below reads from it.
     */
    private DynamicPostActivity activity;

    @Before
    public void setUp() {
        album = new File(Environment.getExternalStorageDirectory(), "cellphonealarm/shoujifangdao");
        // `mkdirs` returns false if the folder already exists, so this assertion needs the folder
        // to be absent when each test starts.
        assertTrue(album.mkdirs());
    }

    /** A JPEG in dir named after noon of the given day, as the album names its photos. */
    static File photo(File dir, int year, int month, int day) throws IOException {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 becomes index 2, March. `set` leaves the
        // millisecond field at its current value, so the name carries that too.
        c.set(year, month - 1, day, 12, 0, 0);
        File file = new File(dir, c.getTimeInMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 bitmap compressed at quality 90 gives a small JPEG that decodes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds, each sleeping 10 ms and running 20 ms of looper time. The final assert
        // fails the test if the condition is still false.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idle() {
        // Runs the main-looper tasks due within the next 500 ms of looper time, not only those due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(DynamicPostActivity.class).setup().get();
        // The screen is ready once its loading container is `GONE`.
        waitFor(() -> activity.findViewById(R.id.jiazairongqi).getVisibility() == View.GONE);
        idle();
    }

    /** The photo cells of the grid, as paths, in the order shown. */
    private List<String> cells() {
        // Idles first so the grid has laid out any change just made.
        idle();
        List<String> paths = new ArrayList<>();
        collect(activity.findViewById(R.id.asset_grid), R.id.imageView, paths);
        return paths;
    }

    private List<String> headers() {
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.asset_grid), R.id.header, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> out) {
        // Only visible views with the id count: a header's text, or an image cell's tag, which
        // holds its photo's path.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            out.add(view instanceof TextView ? ((TextView) view).getText().toString() : (String) view.getTag());
        }
        if (view.getTag() instanceof View) { // the grid keeps each header view as the tag of its row
            collect((View) view.getTag(), id, out);
        }
        // A depth-first walk keeps the order in which the cells are shown.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private View cell(String path) {
        // Works because each cell is tagged with its photo's path, which the path lookups in the
        // tests rely on.
        return activity.findViewById(R.id.asset_grid).findViewWithTag(path);
    }

    private String counter() {
        return ((TextView) activity.findViewById(R.id.header_bar_photo_count)).getText().toString();
    }

    /** The path of the photo the pager shows now. */
    private String shownPage() {
        ViewGroup pager = activity.findViewById(R.id.vp_container);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen. The
            // result is null if no page lines up exactly.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (String) pager.getChildAt(i).getTag();
            }
        }
        return null;
    }

    private void deleteShownPhoto() {
        activity.findViewById(R.id.header_bar_photo_delete).performClick();
        // Checks the confirmation title, confirms, then idles so the deletion and the refresh are
        // shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("要删除这张照片吗?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void showsThePhotosByDayEachCellOpensItsOwnAndDeletesIt() throws Exception {
        // made out of date order, so the folder's listing order is no date order either
        File middle = photo(album, 2020, 1, 2);
        File newer = photo(album, 2021, 3, 4);
        File older = photo(album, 2018, 2, 3);
        open();

        assertEquals(View.GONE, activity.findViewById(R.id.zhongjian_anniu).getVisibility());
        // The expected order is newest day first: 2021, 2020, 2018.
        assertEquals(List.of(newer.getPath(), middle.getPath(), older.getPath()), cells());
        // `containsAll` checks the three day headers in yyyy年MM月dd日 form but not their order or
        // any extra headers.
        assertTrue(headers().containsAll(List.of("2021年03月04日", "2020年01月02日", "2018年02月03日")));
        for (File photo : List.of(newer, older, middle)) {
            cell(photo.getPath()).performClick();
            idle();
            assertEquals(photo.getPath(), shownPage());
            // The counter is tapped after every photo but the last one, middle. So middle is still
            // open after the loop, as the second of three.
            if (photo != middle) activity.findViewById(R.id.header_bar_photo_count).performClick();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagerview).getVisibility());
        assertEquals("2/3", counter());

        deleteShownPhoto();
        assertFalse(middle.exists());
        assertTrue(newer.exists() && older.exists());
        assertEquals("2/2", counter());
        // With middle deleted, the pager moves to the photo after it, older, now 2 of 2.
        assertEquals(older.getPath(), shownPage());
        // the back key leaves the grid as current as the back arrow does
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.pagerview).getVisibility());
        assertEquals(List.of(newer.getPath(), older.getPath()), cells());
        // After going back, tapping older's cell must still open older, not the photo that used to
        // be in that position.
        cell(older.getPath()).performClick();
        idle();
        assertEquals(older.getPath(), shownPage());
    }

    @Test
    public void importsThePhotosTickedInThePicker() throws Exception {
        // Each camera shot is also registered with `HostStandIns.addImage` by path, size and
        // modification time, six of them, days 6 to 11 of May 2021.
        HostStandIns.install();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.mkdirs());
        for (int day = 6; day <= 11; day++) {
            File shot = photo(camera, 2021, 5, day);
            HostStandIns.addImage(shot.getPath(), shot.length(), shot.lastModified());
        }
        open();
        // With an empty album the empty-state view is shown, and its `zhuaniu` view opens the
        // picker.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zhongjian_anniu).getVisibility());

        activity.findViewById(R.id.zhuaniu).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalAlbumActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(2, request.requestCode);

        LocalAlbumActivity picker = Robolectric.buildActivity(LocalAlbumActivity.class, request.intent).setup().get();
        idle();
        GridView grid = picker.findViewById(R.id.local_album_grid);
        assertEquals(6, grid.getChildCount());
        // Ticks grid positions 0 and 2, so the finish button counts 2.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        TextView finish = picker.findViewById(R.id.local_album_finish);
        assertEquals("完成(2)", finish.getText().toString());
        finish.performClick();
        assertTrue(picker.isFinishing());

        // The result is fed back by hand with the same intent; the import finishes asynchronously,
        // so the grid is polled until it has two cells.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> cells().size() == 2);
        assertEquals(2, album.listFiles().length);
        assertEquals(View.GONE, activity.findViewById(R.id.zhongjian_anniu).getVisibility());

        // a second import, of the four others (with no stop between, the first two stay ticked), through
        // the + button: eight photos, then seven keep the +
        activity.findViewById(R.id.post_add_pic).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(LocalAlbumActivity.class, request.intent).setup().get();
        idle();
        grid = picker.findViewById(R.id.local_album_grid);
        // Ticking 1, 3, 4 and 5 on top of the 0 and 2 still ticked makes six.
        for (int i : new int[]{1, 3, 4, 5}) grid.performItemClick(grid.getChildAt(i), i, i);
        finish = picker.findViewById(R.id.local_album_finish);
        assertEquals("完成(6)", finish.getText().toString());
        finish.performClick();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> cells().size() == 8);
        // Opens the first cell, whichever photo sorts first, and deletes it to leave seven.
        cell(cells().get(0)).performClick();
        deleteShownPhoto();
        assertEquals(7, album.listFiles().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.post_add_pic).getVisibility());
    }

    @Test
    public void deletingTheLastCellsEmptiesTheGrid() throws Exception {
        File older = photo(album, 2020, 1, 2);
        File newer = photo(album, 2021, 3, 4);
        open();

        // Deleting older, then going back with the arrow, must leave only newer in the grid.
        cell(older.getPath()).performClick();
        deleteShownPhoto();
        activity.findViewById(R.id.header_bar_photo_back).performClick();
        assertEquals(List.of(newer.getPath()), cells());

        cell(newer.getPath()).performClick();
        deleteShownPhoto();
        // Deleting the last photo from the pager empties the grid, shows the empty state and hides
        // the pager without any back tap.
        assertEquals(List.of(), cells());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zhongjian_anniu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pagerview).getVisibility());
    }

    @Test
    public void aFileThatIsNoJpgIsSkipped() throws Exception {
        File note = new File(album, "readme.txt");
        // An empty .txt file sits next to one JPEG; only the JPEG may get a cell.
        assertTrue(note.createNewFile());
        File jpg = photo(album, 2021, 3, 4);
        open();

        assertEquals(List.of(jpg.getPath()), cells());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        // A loading dialog was created but must be dismissed once loading ends.
        assertFalse(loading.isShowing());
    }

    @Test
    public void aFolderWithNoPhotoOfTheAlbumShowsTheEmptyState() throws Exception {
        // An empty file with an upper-case extension and a name that is not a timestamp: the album
        // must show no cell for it and fall back to the empty state.
        assertTrue(new File(album, "Holiday.JPG").createNewFile());
        open();

        assertEquals(List.of(), cells());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zhongjian_anniu).getVisibility());
    }
}
