/*
 * Lists the non-system apps that have usage records from the past year, with their icon, label,
 * storage size, a launch count, last-used time and foreground time. The user can sort that list,
 * check some apps and uninstall the checked ones one after another. loadData gathers the records
 * on a background thread. It then posts appAdapterInit, which sorts appInfos, builds the
 * RecyclerView adapter over it and sets isReady; the tab and header-click handlers wait for that
 * before re-sorting appInfos in place. Checking rows adds their sizes into totalAppSize, shown in
 * totalText. delAppClick queues the checked apps, onResume and the package-removed receiver
 * registered in onStart step through that queue, and each removal broadcast drops the app from the
 * list.
 */
package com.example.lichunyu.mobilecleanup.ui.appclean;

import android.annotation.TargetApi;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.lafonapps.common.util.Common;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AppCleanActivity extends CommonActivity {

    private RelativeLayout detailsLayout;
    private TabLayout topTab;
    private RecyclerView appLibraryRecycler;
    /**
     * Every loaded app, in the order currently shown. The adapter is built on this same list, so
     * each sort reorders the rows directly and only needs a notify afterwards.
     */
    private ArrayList<AppInfo> appInfos = new ArrayList<>();
    private AppLibraryAdapter appLibraryAdapter;
    private TextView lastDate;
    private TextView appRate;
    private TextView usageTime;
    private TextView appSize;
    private View lastDateView;
    private View appRateView;
    private View usageTimeView;
    private View appSizeView;
    private MyInstalledReceiver installedReceiver;
    private TextView totalText;
    /**
     * Snapshot of the checked apps taken by delAppClick; index walks through it, one uninstall
     * screen per step.
     */
    private ArrayList<AppInfo> delAppInfos = new ArrayList<>();
    /**
     * Usage records from the last year, reversed and then cut to one record per package by
     * loadData.
     */
    private List<UsageStats> result = new ArrayList<>();
    /**
     * Sum of getTotalSize over the checked rows. Item clicks add or subtract, a removal subtracts
     * a checked app, and tab changes reset it to 0.
     */
    private long totalAppSize = 0;
    /**
     * Becomes true only at the end of appAdapterInit; until then any tab change is forced back to
     * the first tab.
     */
    private boolean isReady = false;
    /**
     * True while an uninstall screen started here is taken to be showing; onResume clears it, and
     * the removal listener launches nothing while it is set.
     */
    private boolean uninstallScreenOpen = false;
    private LinearLayout bannerViewContainer;
    private RelativeLayout floatLayout;
    private AVLoadingIndicatorView loadAnimation;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_clean);
        totalText = (TextView) findViewById(R.id.totalText);
        loadAnimation = (AVLoadingIndicatorView) findViewById(R.id.loadAnimation);
        // centerInit must run before the tab listener or header clicks touch the header views and
        // detailsLayout.
        centerInit();

        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);
        topTab = (TabLayout) findViewById(R.id.appTopTab);
        topTab.addTab(topTab.newTab().setText(getResources().getString(R.string.last_use)));
        topTab.addTab(topTab.newTab().setText(getResources().getString(R.string.frequency)));
        topTab.addTab(topTab.newTab().setText(getResources().getString(R.string.usage_time)));
        topTab.addTab(topTab.newTab().setText(getResources().getString(R.string.software_size)));
        // TabLayout calls onTabUnselected for the old tab before onTabSelected for the new one, so
        // checks are cleared and the total zeroed before the list is re-sorted.
        topTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With no adapter yet there is nothing to sort, so the choice snaps back to the
                // first tab. Selecting a tab that is already selected only reaches the empty
                // onTabReselected, so this does not loop.
                if (!isReady) {
                    topTab.getTabAt(0).select();
                } else {
                    totalAppSize = 0;
                    switch (tab.getPosition()) {
                        case 0:
                            detailsLayout.setVisibility(View.GONE);
                            // The left-text mode is the tab position plus one, 1 to 4. Only the
                            // frequency tab shows detailsLayout.
                            appLibraryAdapter.setLeftText(1);
                            // Least recently used first, and equal times put the larger appSize
                            // first. E.g. (time, size) pairs (5,10), (2,20), (2,30) sort to
                            // (2,30), (2,20), (5,10).
                            Collections.sort(appInfos, new Comparator<AppInfo>() {
                                @Override
                                public int compare(AppInfo appInfo, AppInfo t1) {
                                    if (appInfo.lastTime > t1.lastTime)
                                        return 1;
                                    else if (appInfo.lastTime < t1.lastTime)
                                        return -1;
                                    else {
                                        if (appInfo.appSize > t1.appSize)
                                            return -1;
                                        else if (appInfo.appSize < t1.appSize)
                                            return 1;
                                        else
                                            return 0;
                                    }
                                }
                            });
                            appLibraryAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            detailsLayout.setVisibility(View.VISIBLE);
                            appLibraryAdapter.setLeftText(2);
                            // Fewest counted launches first, with ties broken by larger appSize
                            // first.
                            Collections.sort(appInfos, new Comparator<AppInfo>() {
                                @Override
                                public int compare(AppInfo appInfo, AppInfo t1) {
                                    if (appInfo.getRate() > t1.getRate())
                                        return 1;
                                    else if (appInfo.getRate() < t1.getRate())
                                        return -1;
                                    else {
                                        if (appInfo.appSize > t1.appSize)
                                            return -1;
                                        else if (appInfo.appSize < t1.appSize)
                                            return 1;
                                        else
                                            return 0;
                                    }
                                }
                            });
                            appLibraryAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            detailsLayout.setVisibility(View.GONE);
                            appLibraryAdapter.setLeftText(3);
                            // Shortest foreground time first, with ties broken by larger appSize
                            // first.
                            Collections.sort(appInfos, new Comparator<AppInfo>() {
                                @Override
                                public int compare(AppInfo appInfo, AppInfo t1) {
                                    if (appInfo.getUsageTime() > t1.getUsageTime())
                                        return 1;
                                    else if (appInfo.getUsageTime() < t1.getUsageTime())
                                        return -1;
                                    else {
                                        if (appInfo.appSize > t1.appSize)
                                            return -1;
                                        else if (appInfo.appSize < t1.appSize)
                                            return 1;
                                        else
                                            return 0;
                                    }
                                }
                            });
                            appLibraryAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            detailsLayout.setVisibility(View.GONE);
                            appLibraryAdapter.setLeftText(4);
                            // Largest total size first. There is no second key, and
                            // Collections.sort is stable, so equal sizes keep their previous
                            // relative order.
                            Collections.sort(appInfos, new Comparator<AppInfo>() {
                                @Override
                                public int compare(AppInfo appInfo, AppInfo t1) {
                                    if (appInfo.getTotalSize() > t1.getTotalSize())
                                        return -1;
                                    else if (appInfo.getTotalSize() < t1.getTotalSize())
                                        return 1;
                                    else
                                        return 0;
                                }
                            });
                            appLibraryAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unchecks every row and zeroes the shown total. Once the adapter exists, the rows
                // are redrawn by the notifyDataSetChanged in the onTabSelected call that follows.
                totalAppSize = 0;
                totalText.setText(FormetFileSize(totalAppSize));
                for (int i = 0; i < appInfos.size(); i++) {
                    AppInfo appInfo = appInfos.get(i);
                    boolean select = appInfo.isCheck();
                    if (select == true) {
                        appInfo.setCheck(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The float container starts hidden; getFloatView hands this same layout out.
        floatLayout.setVisibility(View.GONE);
        // loadData only starts a thread, so onCreate goes on while appInfos is still empty and
        // isReady is false.
        loadData();

        if (!Locale.getDefault().getLanguage().equals("zh") &&
                "huawei".equalsIgnoreCase("xiaomi")) {
            return;
        }
        showBannerAd();
        showFloatAd();
    }

    /**
     * Position in delAppInfos of the next app to offer for uninstall; delAppClick resets it to 0.
     */
    private int index;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadData() {
        // The usage and package queries for every record run off the UI thread. appAdapterInit is
        // posted only after the loop has handled every record.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final Calendar calendar = Calendar.getInstance();
                long now = calendar.getTimeInMillis();
                // The query window runs from exactly one year before now up to now.
                calendar.add(Calendar.YEAR, -1);
                long begintime = calendar.getTimeInMillis();
                UsageStatsManager m = (UsageStatsManager) getSystemService("usagestats");

                //获取一年内启动app的包名和次数
                List<UsageStats> result1 = m.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY,
                        begintime, now);
                final PackageManager packageManager = getPackageManager();
                // Copies the records in reverse, so the dedupe below keeps, for each package, the
                // record that came last in the query result. E.g. [A1, B, A2] becomes [A2, B, A1],
                // then A1 is dropped, leaving [A2, B].
                for (int j = result1.size() - 1; j >= 0; j--) {
                    result.add(result1.get(j));
                }
                for (int i = 0; i < result.size(); i++) {
                    UsageStats usageStats = result.get(i);
                    String pkgName = usageStats.getPackageName();
                    // Scanning j down from the end means remove(j) shifts only elements this inner
                    // loop has already passed.
                    for (int j = result.size() - 1; j > i; j--) {
                        UsageStats usageStats1 = result.get(j);
                        String pkgName1 = usageStats1.getPackageName();
                        if (pkgName.equals(pkgName1)) {
                            Log.v("==================", "去重：" + pkgName);
                            result.remove(j);
                        }
                    }
                }
                ///去掉清理大师
                for (int i = 0; i < result.size(); i++) {
                    UsageStats usageStats = result.get(i);
                    String pkgName = usageStats.getPackageName();
                    if (pkgName.equals("com.example.cleanupmaster")) {
                        // Stepping i back re-examines the element that slid into position i after
                        // the removal.
                        result.remove(i);
                        i--;
                    }
                }
                for (int i = 0; i < result.size(); i++) {
                    UsageStats usageStats = result.get(i);
                    // Records whose package name is null or empty are skipped.
                    if (usageStats.getPackageName() != null) {
                        boolean equals = usageStats.getPackageName().equals("");
                        try {
                            if (!equals) {
                                // A package that can no longer be found throws
                                // NameNotFoundException, which jumps to the catch below and skips
                                // the record.
                                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(usageStats.getPackageName(), 0);
                                // FLAG_SYSTEM is a single bit, so the masked value is 0 for
                                // non-system apps, and only those are listed.
                                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                                    Log.v("==================", "pkgName =" + usageStats.getPackageName());
                                    final String appName = (String) packageManager.getApplicationLabel(applicationInfo);
                                    final Drawable appIcon = getIcon(applicationInfo);
                                    int rate = 0;
                                    // The count is read by reflection from a field of the usage
                                    // record; if either exception occurs it stays 0.
                                    try {
                                        Class<?> aClass = usageStats.getClass();
                                        Field field = aClass.getDeclaredField("mLaunchCount");
                                        rate = (Integer) field.get(usageStats);
                                        Log.v("==========启动次数", usageStats.getLastTimeUsed() + "getLastTimeUsed");
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (NoSuchFieldException e) {
                                        e.printStackTrace();
                                    }
                                    final int finalRate = rate;
                                    // From Android O, the size comes from StorageStatsManager,
                                    // whose query returns at once, so onSize runs on this loader
                                    // thread and adds to appInfos before appAdapterInit is posted.
                                    // Earlier versions use the reflective PackageManager call,
                                    // whose observer callback arrives later on another thread.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        getAppTotalSize(usageStats.getPackageName(), new OnResulet() {
                                            @Override
                                            public void onSize(long totalSize, long codeSize) {
                                                AppInfo appInfo = new AppInfo(usageStats.getPackageName(), appIcon, appName, totalSize, codeSize,
                                                        usageStats.getLastTimeUsed(), finalRate, usageStats.getTotalTimeInForeground(), false);
                                                appInfos.add(appInfo);
                                            }
                                        });
                                    } else {
                                        getPkgSize(applicationInfo.packageName, new OnResulet() {
                                            @Override
                                            public void onSize(long totalSize, long codeSize) {
                                                final AppInfo appInfo = new AppInfo(usageStats.getPackageName(), appIcon, appName, totalSize, codeSize,
                                                        usageStats.getLastTimeUsed(), finalRate, usageStats.getTotalTimeInForeground(), false);
                                                // The row is added on the UI thread. It may arrive
                                                // after appAdapterInit has built the adapter, hence
                                                // the null check and the refresh.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        appInfos.add(appInfo);
                                                        if (appLibraryAdapter != null) {
                                                            appLibraryAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appAdapterInit();
                    }
                });
            }
        }.start();
    }

    private void appAdapterInit() {
        // Initial order is least recently used first. Unlike the tab and header comparators, equal
        // times here put the smaller appSize first.
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo t1) {
                if (appInfo.lastTime > t1.lastTime)
                    return 1;
                else if (appInfo.lastTime < t1.lastTime)
                    return -1;
                else {
                    if (appInfo.appSize > t1.appSize)
                        return 1;
                    else if (appInfo.appSize < t1.appSize)
                        return -1;
                    else
                        return 0;
                }
            }
        });
        // Hiding the loading indicator and building the adapter both happen here, on the UI
        // thread, after the loader thread has finished its loop.
        loadAnimation.hide();
        appLibraryRecycler = (RecyclerView) findViewById(R.id.appLibraryRecycler);
        RecyclerView.LayoutManager appManager = new LinearLayoutManager(this);
        appLibraryRecycler.setLayoutManager(appManager);
        appLibraryAdapter = new AppLibraryAdapter(appInfos);
        appLibraryRecycler.setAdapter(appLibraryAdapter);
        // A click toggles the row's check and moves its total size into or out of totalAppSize.
        // E.g. checking rows of 40 and 60 bytes gives 100; unchecking the first leaves 60.
        appLibraryAdapter.setOnItemClickListener(new AppLibraryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AppInfo appInfo = appInfos.get(position);
                boolean isCheck = appInfo.isCheck;
                long totalSize = appInfo.getTotalSize();
                if (isCheck) {
                    totalAppSize = totalAppSize - totalSize;
                    appInfo.setCheck(false);
                } else {
                    totalAppSize = totalAppSize + totalSize;
                    appInfo.setCheck(true);
                }
                totalText.setText(FormetFileSize(totalAppSize));
                // Only the clicked row is redrawn, since no other row changed.
                appLibraryAdapter.notifyItemChanged(position);
            }
        });
        // Set last, so the tab listener acts only once the adapter and click wiring exist.
        isReady = true;
    }


    /**
     * Caches the four header labels, their underline views and detailsLayout, which the header
     * clicks and the tab listener change.
     */
    private void centerInit() {
        lastDate = (TextView) findViewById(R.id.lastDate);
        appRate = (TextView) findViewById(R.id.appRate);
        usageTime = (TextView) findViewById(R.id.usageTime);
        appSize = (TextView) findViewById(R.id.appSize);
        lastDateView = (View) findViewById(R.id.lastDateBottomView);
        appRateView = (View) findViewById(R.id.appRateBottomView);
        usageTimeView = (View) findViewById(R.id.usageTimeBottomView);
        appSizeView = (View) findViewById(R.id.appSizeBottomView);
        detailsLayout = (RelativeLayout) findViewById(R.id.detailsLayout);
    }

    /**
     * Header-click form of the first tab: highlights its own label and underline, dims the other
     * three and sorts the same way. It does nothing until the adapter exists. Unlike a tab change,
     * it keeps existing checks and totalAppSize.
     */
    public void lastDateClick(View v) {
        if (appLibraryAdapter == null)
            return;
        lastDate.setTextColor(Color.parseColor("#ffffffff"));
        appRate.setTextColor(Color.parseColor("#66ffffff"));
        usageTime.setTextColor(Color.parseColor("#66ffffff"));
        appSize.setTextColor(Color.parseColor("#66ffffff"));
        lastDateView.setVisibility(View.VISIBLE);
        appRateView.setVisibility(View.GONE);
        usageTimeView.setVisibility(View.GONE);
        appSizeView.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);
        appLibraryAdapter.setLeftText(1);
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo t1) {
                if (appInfo.lastTime > t1.lastTime)
                    return 1;
                else if (appInfo.lastTime < t1.lastTime)
                    return -1;
                else {
                    if (appInfo.appSize > t1.appSize)
                        return -1;
                    else if (appInfo.appSize < t1.appSize)
                        return 1;
                    else
                        return 0;
                }
            }
        });
        appLibraryAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as lastDateClick for the frequency column; only this header shows
     * detailsLayout.
     */
    public void appRateClick(View v) {
        if (appLibraryAdapter == null)
            return;
        lastDate.setTextColor(Color.parseColor("#66ffffff"));
        appRate.setTextColor(Color.parseColor("#ffffffff"));
        usageTime.setTextColor(Color.parseColor("#66ffffff"));
        appSize.setTextColor(Color.parseColor("#66ffffff"));
        lastDateView.setVisibility(View.GONE);
        appRateView.setVisibility(View.VISIBLE);
        usageTimeView.setVisibility(View.GONE);
        appSizeView.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);
        appLibraryAdapter.setLeftText(2);
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo t1) {
                if (appInfo.getRate() > t1.getRate())
                    return 1;
                else if (appInfo.getRate() < t1.getRate())
                    return -1;
                else {
                    if (appInfo.appSize > t1.appSize)
                        return -1;
                    else if (appInfo.appSize < t1.appSize)
                        return 1;
                    else
                        return 0;
                }
            }
        });
        appLibraryAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as lastDateClick for foreground time, shortest first.
     */
    public void usageTimeClick(View v) {
        if (appLibraryAdapter == null)
            return;
        lastDate.setTextColor(Color.parseColor("#66ffffff"));
        appRate.setTextColor(Color.parseColor("#66ffffff"));
        usageTime.setTextColor(Color.parseColor("#ffffffff"));
        appSize.setTextColor(Color.parseColor("#66ffffff"));
        lastDateView.setVisibility(View.GONE);
        appRateView.setVisibility(View.GONE);
        usageTimeView.setVisibility(View.VISIBLE);
        appSizeView.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);
        appLibraryAdapter.setLeftText(3);
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo t1) {
                if (appInfo.getUsageTime() > t1.getUsageTime())
                    return 1;
                else if (appInfo.getUsageTime() < t1.getUsageTime())
                    return -1;
                else {
                    if (appInfo.appSize > t1.appSize)
                        return -1;
                    else if (appInfo.appSize < t1.appSize)
                        return 1;
                    else
                        return 0;
                }
            }
        });
        appLibraryAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as lastDateClick for total size, largest first with no second key.
     */
    public void appSizeClick(View v) {
        if (appLibraryAdapter == null)
            return;
        lastDate.setTextColor(Color.parseColor("#66ffffff"));
        appRate.setTextColor(Color.parseColor("#66ffffff"));
        usageTime.setTextColor(Color.parseColor("#66ffffff"));
        appSize.setTextColor(Color.parseColor("#ffffffff"));
        lastDateView.setVisibility(View.GONE);
        appRateView.setVisibility(View.GONE);
        usageTimeView.setVisibility(View.GONE);
        appSizeView.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        appLibraryAdapter.setLeftText(4);
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo t1) {
                if (appInfo.getTotalSize() > t1.getTotalSize())
                    return -1;
                else if (appInfo.getTotalSize() < t1.getTotalSize())
                    return 1;
                else
                    return 0;
            }
        });
        appLibraryAdapter.notifyDataSetChanged();
    }

    public void backClick(View v) {
        finish();
    }


    //获取应用icon
    public Drawable getIcon(ApplicationInfo info) {
        // Called on the loader thread once for each listed app.
        return info.loadIcon(getPackageManager());
    }


    /**
     * long getAppBytes();//应用app的size
     * long getCacheBytes();//应用cache的size
     * long getDataBytes();//应用data的size
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void getAppTotalSize(String pkgName, OnResulet onResulet) {
        // Looks up the package's uid on the volume that holds the data directory. It reports app,
        // cache and data bytes together as the total, and app bytes alone as the code size. Any
        // exception is printed and onSize is never called, so that app is left out of the list.
        try {
            StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(
                    Context.STORAGE_STATS_SERVICE);
            StorageManager storage = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
            StorageStats stats;
            //目前只能访问系统分区,无权访问其他配置的存储分区.否则会出错
            UUID uuid = storage.getUuidForPath(Environment.getDataDirectory());
            int uid = getUid(pkgName);
            stats = storageStatsManager.queryStatsForUid(uuid, uid);
            // E.g. 20 MB of app, 5 MB of cache and 15 MB of data give a 40 MB total, with 20 MB
            // reported as the code size.
            long totalC = stats.getAppBytes() + stats.getCacheBytes() + stats.getDataBytes();
            if (onResulet != null) {
                onResulet.onSize(totalC, stats.getAppBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls PackageManager.getPackageSizeInfo by reflection; the observer reports code plus data
     * plus cache as the total and the code size alone. If the method is missing or the call
     * throws, the exception is printed and onSize is never called.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void getPkgSize(String pkgname, OnResulet onResulet) {
        try {
            Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            try {
                method.invoke(getPackageManager(), pkgname, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                        if (onResulet != null) {
                            onResulet.onSize(pStats.codeSize + pStats.dataSize + pStats.cacheSize, pStats.codeSize);
                        }
                    }
                });
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private int getUid(String pkgName) {
        // Returns the package's uid, or -1 when the package is not found.
        PackageManager pm = getPackageManager();
        int uid;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            uid = -1;
        }
        return uid;
    }

    /**
     * Snapshots the checked apps in list order and opens the uninstall screen for the first one.
     * index then points at the next app to offer. onResume, or the package-removed listener when no
     * uninstall screen is open, offers one more and advances index, so each app is offered at most
     * once.
     */
    public void delAppClick(View v) {
        delAppInfos.clear();
        index = 0;
        // Checked apps are taken in the current display order, so the uninstall screens follow the
        // active sort.
        for (int i = 0; i < appInfos.size(); i++) {
            AppInfo appInfo = appInfos.get(i);
            boolean isCheck = appInfo.isCheck;
            if (isCheck) {
                delAppInfos.add(appInfo);
            }
        }
        if (delAppInfos.size() > 0) {
            Intent uninstall_intent = new Intent();
            uninstall_intent.setAction(Intent.ACTION_DELETE);
            // The first screen starts here and index moves on, so the return to onResume offers
            // the second. E.g. with three checked apps: the click offers the first (index 1), each
            // return offers the next (index 2, then 3), and at index 3 nothing more is launched.
            uninstall_intent.setData(Uri.parse("package:" + delAppInfos.get(index).getApkName()));
            index++;
            startActivity(uninstall_intent);
            uninstallScreenOpen = true;
            TrackUtil.track("软件清理 - 立即清理");
            TrackUtil.track("cleanup_master_e_id_02", "软件清理 - 立即清理");
        } else {
            // With nothing checked, the queue stays empty and only a toast is shown.
            Toast.makeText(this, "无选中", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 广播接收器
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The existing receiver is unregistered before a new one is made, so repeated onStart
        // calls never leave two registered; onDestroy unregisters the last one.
        if (installedReceiver != null) {
            unregisterReceiver(installedReceiver);
        }
        installedReceiver = new MyInstalledReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The removal broadcast carries a package URI, so the filter needs this scheme to match
        // it.
        filter.addDataScheme("package");
        installedReceiver.setAppRemoveListener(new MyInstalledReceiver.AppRemoveListener() {
            @Override
            public void appRemove(String pkgName) {
                // Removes the uninstalled app from the list and takes its size off the total if it
                // was checked. Each
                // package gets at most one AppInfo, so at most one entry matches.
                for (int i = 0; i < appInfos.size(); i++) {
                    AppInfo appInfo = appInfos.get(i);
                    String pkgNameStr = appInfo.getApkName();
                    Log.i("dev", "pkgNameStr :" + appInfo.getApkName());
                    if (pkgNameStr.equals(pkgName)) {
                        if (appInfo.isCheck()) {
                            totalAppSize = totalAppSize - appInfo.getTotalSize();
                        }
                        totalText.setText(FormetFileSize(totalAppSize));
                        appInfos.remove(i);
                    }
                }
                // The whole list is refreshed because a removal shifts every later row.
                appLibraryAdapter.notifyDataSetChanged();
                // After a removal, the next queued app is offered for uninstall unless an uninstall
                // screen is already open.
                if (!uninstallScreenOpen && delAppInfos.size() > 0 && index < delAppInfos.size()) {
                    Intent uninstall_intent = new Intent();
                    uninstall_intent.setAction(Intent.ACTION_DELETE);
                    uninstall_intent.setData(Uri.parse("package:" + delAppInfos.get(index).getApkName()));
                    index++;
                    startActivity(uninstall_intent);
                    uninstallScreenOpen = true;
                }
            }
        });
        registerReceiver(installedReceiver, filter);
        Log.v("===============", "onStart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("===============", "onResume");
        // Reaching onResume means no uninstall screen from here is still showing, so the flag is
        // cleared before the next queued app is offered. On first launch the queue is empty and
        // nothing starts.
        uninstallScreenOpen = false;
        if (delAppInfos.size() > 0 && index < delAppInfos.size()) {
            Intent uninstall_intent = new Intent();
            uninstall_intent.setAction(Intent.ACTION_DELETE);
            uninstall_intent.setData(Uri.parse("package:" + delAppInfos.get(index).getApkName()));
            index++;
            startActivity(uninstall_intent);
            uninstallScreenOpen = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onStart before the activity goes away.
        if (installedReceiver != null) {
            unregisterReceiver(installedReceiver);
        }
        super.onDestroy();
    }

    public void detailsClick(View v) {
        // Opens a dialog with the frequency explanation; detailsLayout, which takes this click, is
        // visible only when frequency sorting is active.
        new MaterialDialog.Builder(Common.getCurrentActivity())
                .backgroundColor(Color.parseColor("#ffffffff"))
                .title(getResources().getString(R.string.frequency))
                .titleColor(Color.parseColor("#ff000000"))
                .content(getResources().getString(R.string.frequency_of))
                .contentColor(Color.parseColor("#ff000000"))
                .show();
    }

    /**
     * This screen supplies only banner and float containers; the other container getters return
     * null and getAdType returns an empty array.
     */
    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    @Override
    public ViewGroup getBannerView() {
        // The banner container is looked up once and then cached in bannerViewContainer.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.appClean_banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        // Returns the layout hidden in onCreate.
        return floatLayout;
    }

    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
        return null;
    }

    @Override
    public String[] getAdType() {
        return new String[0];
    }

    /**
     * Receives the total bytes and code bytes for one package from either size method; with
     * getPkgSize it is called on the observer's thread, not the UI thread.
     */
    public interface OnResulet {
        void onSize(long totalSize, long codeSize);
    }
}
