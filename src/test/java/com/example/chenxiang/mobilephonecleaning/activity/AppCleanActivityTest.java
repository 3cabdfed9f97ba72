/*
 * Exercises the app-uninstall screen against a faked package manager and faked usage and storage
 * services. install() registers each app as a launchable package with usage stats, launch events
 * and code and data sizes. open() waits for the background load to hand the list to the adapter.
 * rows() forces a layout so the visible rows can be read. The tests then check the order each tab
 * gives, the totals of ticked apps, and the sequence of system uninstall requests, which is driven
 * by lifecycle callbacks and package-removed broadcasts.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.AppCleaning;
import com.example.chenxiang.mobilephonecleaning.utils.AuthorityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppCleanActivityTest {

    /**
     * 1048576 bytes. Sizes built from it print as "N.00MB" in the rows and "N.00 MB" in the
     * totals.
     */
    private static final long MB = 1024 * 1024;
    /**
     * 86,400,000 ms. The L suffix keeps the multiplication in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every timestamp in a test is set relative to this one instant, so day offsets stay exact
     * within the test.
     */
    private final long now = System.currentTimeMillis();
    /**
     * These are set by open(), or directly in the loading test, and are used by the lifecycle and
     * click helpers.
     */
    private ActivityController<AppCleanActivity> controller;
    private AppCleanActivity activity;

    @Before
    public void grantUsageAccess() throws Exception {
        // The user turns on usage access for the app in the system settings; the callers' gate
        // then lets the screen open.
        AppOpsManager aom = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Grants the usage-stats app-op for this process's uid and package; the assertion then
        // confirms that the screen's own permission check passes.
        shadowOf(aom).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(AuthorityUtils.isStatAccessPermissionSet(app));
    }

    /**
     * lastUsed and foreground are in milliseconds, launches is a count of foreground events, and
     * code and data are byte counts.
     */
    private void install(String pkg, String label, long lastUsed, long foreground, int launches, long code, long data) throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(pi);
        // A main activity with a launcher filter makes the package show up as a launchable app.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Each app gets one usage record spanning the last 30 days. It carries the given last-used
        // time and foreground total.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(now - 30 * DAY).setLastTimeStamp(now)
                .setLastTimeUsed(lastUsed).setTotalTimeInForeground(foreground).build());
        // Each launch is a foreground event one millisecond apart inside the last day. With
        // launches = 5, for example, five events land at now - DAY + 0 to now - DAY + 4.
        for (int i = 0; i < launches; i++) {
            shadowOf(usm).addEvent(pkg, now - DAY + i, UsageEvents.Event.MOVE_TO_FOREGROUND);
        }
        StorageStats stats = new StorageStats();
        stats.codeBytes = code;
        stats.dataBytes = data;
        StorageStatsManager ssm = (StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE);
        // Sizes are recorded on the default volume for the current user, where the screen looks
        // them up by package.
        shadowOf(ssm).addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /** Opens the screen and waits for the background load to hand the list to the adapter. */
    private RecyclerView open() throws Exception {
        controller = Robolectric.buildActivity(AppCleanActivity.class).setup();
        activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.appLibraryRecycler);
        // Polls up to 500 times at 10 ms, about five seconds, until the adapter appears. Idling
        // the main looper each pass lets the result posted from the loader thread be delivered.
        for (int i = 0; i < 500 && rv.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rv;
    }

    /** 阿 1 MB, 波 2 MB, 茨 3 MB, in this order on the list. */
    private RecyclerView openWithThreeApps() throws Exception {
        install("com.a", "阿", now - 3 * DAY, 0, 0, 1 * MB, 0);
        install("com.b", "波", now - 2 * DAY, 0, 0, 2 * MB, 0);
        install("com.c", "茨", now - DAY, 0, 0, 3 * MB, 0);
        return open();
    }

    /** "name|left text|size" of each shown row, top to bottom. */
    private List<String> rows(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at a fixed 720x2000 creates the row views. Without it
        // getChildCount() may stay 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            out.add(text(row, R.id.appName) + "|" + text(row, R.id.appleftText) + "|" + text(row, R.id.appSizeText));
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void tick(RecyclerView rv, int position) {
        rows(rv);
        // Runs rows() first so the child at this position exists before it is clicked.
        rv.getChildAt(position).findViewById(R.id.appItem).performClick();
    }

    private void uninstallClick() {
        ((View) activity.findViewById(R.id.appBottomSizeTotalText).getParent()).performClick();
    }

    private void removed(String pkg) {
        // Mimics the system broadcast for an uninstalled package. The idle lets the screen's
        // receiver run before the next assertion.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextUninstall() {
        // Returns the package URI of the next started activity, after asserting it is a delete
        // request, or null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) return null;
        assertEquals(Intent.ACTION_DELETE, next.getAction());
        return next.getData().toString();
    }

    /** The user leaves the system uninstall screen and is back on the list. */
    private void backFromUninstall() {
        // Walks the activity from pause back to resume, as when the system uninstall screen
        // closes.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithUsageAndSizesAndSortsByTabsAndHeaders() throws Exception {
        // Foreground times of 3,725,400, 60,000 and 600,000 ms are later shown as 1:02:05, 01:00
        // and 10:00. Code plus data gives 4, 1 and 8 MB.
        install("com.a", "阿", now - 2 * DAY, 3725_400L, 5, 3 * MB, 1 * MB);
        install("com.b", "波", now - 9 * DAY, 60_000L, 9, 1 * MB, 0);
        install("com.c", "茨", now - 5 * DAY, 600_000L, 1, 2 * MB, 6 * MB);
        RecyclerView rv = open();
        assertEquals(View.GONE, activity.findViewById(R.id.loadAnimation).getVisibility());
        String a = android.text.format.DateFormat.format("yyyy-MM-dd", now - 2 * DAY).toString();
        String b = android.text.format.DateFormat.format("yyyy-MM-dd", now - 9 * DAY).toString();
        String c = android.text.format.DateFormat.format("yyyy-MM-dd", now - 5 * DAY).toString();
        // longest unused first
        assertEquals(List.of("波|" + b + "|1.00MB", "茨|" + c + "|2.00MB", "阿|" + a + "|3.00MB"), rows(rv));

        TabLayout tabs = activity.findViewById(R.id.appTopTab);
        tabs.getTabAt(1).select();
        // The second tab orders by launch count ascending, 1, 5, 9.
        assertEquals(List.of("茨|1次|2.00MB", "阿|5次|3.00MB", "波|9次|1.00MB"), rows(rv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailsLayout).getVisibility());
        tabs.getTabAt(2).select();
        // The third tab orders by foreground time ascending, shortest first.
        assertEquals(List.of("波|01:00|1.00MB", "茨|10:00|2.00MB", "阿|1:02:05|3.00MB"), rows(rv));
        tabs.getTabAt(3).select();
        // The fourth tab orders by code plus data, largest first, while the size column still
        // shows code bytes only.
        assertEquals(List.of("茨|8.00MB|2.00MB", "阿|4.00MB|3.00MB", "波|1.00MB|1.00MB"), rows(rv));

        ((View) activity.findViewById(R.id.appRate).getParent()).performClick();
        // Clicking the header next to the launch-rate label switches back to launch-count order
        // and shows that header's underline view.
        assertEquals(List.of("茨|1次|2.00MB", "阿|5次|3.00MB", "波|9次|1.00MB"), rows(rv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appRateBottomView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lastDateBottomView).getVisibility());
    }

    @Test
    public void tickedAppsAreUninstalledOneAfterAnotherEachOnceAndDroppedWhenRemoved() throws Exception {
        RecyclerView rv = openWithThreeApps();
        tick(rv, 0);
        tick(rv, 1);
        tick(rv, 2);
        // Ticking all three adds up 1 + 2 + 3 = 6 MB, shown in both the header total and the
        // bottom button.
        assertEquals("6.00 MB", text(activity.getWindow().getDecorView(), R.id.totalText));
        assertEquals("(6.00 MB)", text(activity.getWindow().getDecorView(), R.id.appBottomSizeTotalText));

        uninstallClick();
        // The toast names the first ticked app before its delete request is started.
        assertEquals("将要卸载：阿", ShadowToast.getTextOfLatestToast());
        assertEquals("package:com.a", nextUninstall());
        backFromUninstall(); // the user cancelled: the next ticked app comes up
        // The cancelled app is not asked again. The next ticked app is requested on return.
        assertEquals("package:com.b", nextUninstall());
        // the user confirms: the removal is announced while the uninstall screen still shows
        removed("com.b");
        // A removal alone starts nothing. The next request waits until the user is back on the
        // list.
        assertNull(nextUninstall());
        backFromUninstall();
        assertEquals("package:com.c", nextUninstall());
        removed("com.c");
        backFromUninstall();
        // After the last ticked app is handled, no further request follows, so 阿 is not asked a
        // second time.
        assertNull(nextUninstall());
        assertEquals(List.of("阿|"), names(rv));
        // The cancelled app stays ticked, so its 1 MB remains in the total.
        assertEquals("1.00 MB", text(activity.getWindow().getDecorView(), R.id.totalText));
    }

    private List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Keeps the text up to and including the first '|', which is why expected names end in
        // "|".
        for (String row : rows(rv)) out.add(row.substring(0, row.indexOf('|') + 1));
        return out;
    }

    @Test
    public void uninstallTappedWhileTheListStillLoadsFindsNothingTicked() throws Exception {
        // The tap happens inside this block. The toast is read only after the lock is released.
        synchronized (AppCleaning.class) { // holds the list back from the screen until the tap
            controller = Robolectric.buildActivity(AppCleanActivity.class).setup();
            activity = controller.get();
            uninstallClick();
        }
        // No app can be ticked before the list arrives, so the tap reports that nothing is
        // selected.
        assertEquals("无选中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingAnUntickedAppLeavesTheTotal() throws Exception {
        install("com.a", "阿", now - 3 * DAY, 0, 0, 1 * MB, 0);
        install("com.b", "波", now - 2 * DAY, 0, 0, 2 * MB, 0);
        RecyclerView rv = open();
        // Row 0 is 阿, last used 3 days ago, so it comes before 波 in the default longest-unused
        // order.
        tick(rv, 0);
        removed("com.b");
        assertEquals(List.of("阿|"), names(rv));
        // 波 was never ticked, so dropping it leaves 阿's 1 MB total unchanged.
        assertEquals("1.00 MB", text(activity.getWindow().getDecorView(), R.id.totalText));
        tick(rv, 0);
        // Unticking the last app brings the total to zero, which this screen formats as ".00 B".
        // It also hides the bottom size text.
        assertEquals(".00 B", text(activity.getWindow().getDecorView(), R.id.totalText));
        assertEquals(View.GONE, activity.findViewById(R.id.appBottomSizeTotalText).getVisibility());
    }
}
