/*
 * Builds the app list in one pass. Usage totals and foreground-move counts for the past year are
 * gathered first. Then each launchable package is joined with those and with its storage sizes
 * into an AppInfo. The finished list is copied into a single static list under the class lock.
 * That same list object is what getApps returns and deletClear empties, so all callers share it.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

import android.annotation.TargetApi;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import com.example.chenxiang.mobilephonecleaning.softwareManagement.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Builds the app manager's list: every launchable app but this one, with its usage over the past
 * year (needs usage access) and its sizes.
 */
public class AppCleaning {

    /**
     * Shared by every instance; it is only touched inside blocks locked on AppCleaning.class.
     */
    private static ArrayList<AppInfo> appInfos = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArrayList<AppInfo> getApps(Context context) {
        PackageManager pm = context.getPackageManager();
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // The window starts exactly one calendar year before the call and ends at now.
        calendar.add(Calendar.YEAR, -1);
        long begin = calendar.getTimeInMillis();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(begin, now);
        // 启动次数: each move to the foreground counts once
        Map<String, Integer> launches = new HashMap<>();
        UsageEvents events = usm.queryEvents(begin, now);
        UsageEvents.Event event = new UsageEvents.Event();
        // getNextEvent refills the one reused Event object; a package moved to the foreground
        // three times in the window gets a launch count of 3.
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                Integer n = launches.get(event.getPackageName());
                launches.put(event.getPackageName(), n == null ? 1 : n + 1);
            }
        }

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        seen.add(context.getPackageName());
        // A package with several launcher activities resolves several times; the seen set, seeded
        // with this app's own package, keeps one entry per package and leaves this app out.
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = resolveInfo.activityInfo.applicationInfo;
            if (!seen.add(app.packageName)) {
                continue;
            }
            // Packages with no usage stats or no foreground events get 0 for last use, launch
            // count and foreground time.
            UsageStats usage = stats.get(app.packageName);
            Integer rate = launches.get(app.packageName);
            long[] sizes = getSizes(context, app);
            list.add(new AppInfo(app.packageName, app.loadIcon(pm), app.loadLabel(pm).toString(),
                    sizes[0], sizes[1],
                    usage == null ? 0 : usage.getLastTimeUsed(),
                    rate == null ? 0 : rate,
                    usage == null ? 0 : usage.getTotalTimeInForeground(), false));
        }
        // The list is built outside the lock, so only the swap is serialised; callers get the
        // shared list, not the local one.
        synchronized (AppCleaning.class) {
            appInfos.clear();
            appInfos.addAll(list);
            return appInfos;
        }
    }

    /**
     * {total, app} bytes: code + data + cache from StorageStatsManager on API 26+, else the apk.
     */
    private long[] getSizes(Context context, ApplicationInfo app) {
        // The apk length is read first as the fallback for both values; a null sourceDir gives 0.
        long apk = app.sourceDir == null ? 0 : new File(app.sourceDir).length();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            try {
                // On API 26+ the total adds code, data and cache, e.g. 10 MB + 5 MB + 1 MB gives
                // {16 MB, 10 MB}; any exception here drops to the apk fallback.
                StorageStats s = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle());
                return new long[]{s.getAppBytes() + s.getDataBytes() + s.getCacheBytes(), s.getAppBytes()};
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new long[]{apk, apk};
    }

    /**
     * Empties the shared list in place, so a list previously returned by getApps becomes empty
     * too.
     */
    public static void deletClear() {
        synchronized (AppCleaning.class) {
            appInfos.clear();
        }
    }
}
