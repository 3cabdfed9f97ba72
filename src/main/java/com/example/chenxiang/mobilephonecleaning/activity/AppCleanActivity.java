/*
 * Loads the installed apps from AppCleaning on a background thread, shows them in a RecyclerView,
 * and lets the user re-sort them by last use, rate, usage time or total size from either the tab
 * bar or the header row. Tapping a row ticks or unticks that app and adds or subtracts its total
 * size in totalAppSize, which drives both size texts. delAppClick queues the ticked apps in
 * delAppInfos and opens the system uninstall screen for the first one; onResume opens the next
 * each time the activity comes back, with index as the cursor. A PACKAGE_REMOVED receiver
 * registered in onStart drops the removed app from the list and takes its size off the total if it
 * was ticked.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.adapter.AppLibraryAdapter;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.AppCleaning;
import com.example.chenxiang.mobilephonecleaning.receiver.MyInstalledReceiver;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;
import com.example.chenxiang.mobilephonecleaning.softwareManagement.AppInfo;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppCleanActivity extends ComeActivity {

    private TabLayout topTab;
    private TextView totalText, bottomTotalText, lastDate, appRate, usageTime, appSize;
    private View lastDateView, appRateView, usageTimeView, appSizeView;
    private RecyclerView appLibraryRecycler;
    /**
     * appInfos stays null until the background load started in onCreate returns; delAppInfos is
     * the queue of ticked apps for the current uninstall run and is rebuilt on every delete tap.
     */
    private ArrayList<AppInfo> appInfos, delAppInfos = new ArrayList<>();
    private AppLibraryAdapter appLibraryAdapter;
    /**
     * Sum in bytes of getTotalSize() over the ticked apps; it must change together with every
     * setCheck call so the two size texts agree with the ticks.
     */
    private long totalAppSize = 0;
    private AppCleaning appCleaning;
    private MyInstalledReceiver installedReceiver;

    private RelativeLayout detailsLayout, toolbar;
    private LinearLayout bannerViewContainer, zhubg;
    private ImageView shanbg;
    /**
     * Position in delAppInfos of the next app to hand to the uninstall screen; it equals
     * delAppInfos.size() once a run has gone through every queued app.
     */
    private int index;
    /**
     * Shown while the app list loads and hidden in appAdapterInit once the list is ready.
     */
    private AVLoadingIndicatorView loadAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_clean);
        appCleaning = new AppCleaning();

        shanbg = (ImageView) findViewById(R.id.qinbg);
        toolbar = (RelativeLayout) findViewById(R.id.app_toolBar);
        zhubg = (LinearLayout) findViewById(R.id.ruanzhu);
        Log.v("=============", getPackageCodePath());
        totalText = (TextView) findViewById(R.id.totalText);
        bottomTotalText = (TextView) findViewById(R.id.appBottomSizeTotalText);

        loadAnimation = (AVLoadingIndicatorView) findViewById(R.id.loadAnimation);

        centerInit();

        topTab = (TabLayout) findViewById(R.id.appTopTab);
        topTab.addTab(topTab.newTab().setText("最后使用"));
        topTab.addTab(topTab.newTab().setText("使用频率"));
        topTab.addTab(topTab.newTab().setText("使用时间"));
        topTab.addTab(topTab.newTab().setText("软件大小"));
        topTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The running total is zeroed on every tab selection, in line with
                // onTabUnselected, which unticks every app.
                totalAppSize = 0;
                switch (tab.getPosition()) {
                    case 0://最后使用
                        // The adapter stays null until the background load completes, so a tab tap
                        // before then only zeroes the total and leaves the list untouched.
                        if (appLibraryAdapter != null) {
                            detailsLayout.setVisibility(View.GONE);
                            // The code passed to setLeftText matches the sort mode: 1 last used, 2
                            // rate, 3 usage time, 4 total size; the header click methods pass the
                            // same codes.
                            appLibraryAdapter.setLeftText(1);
                            // Smallest lastTime first, with ties putting the larger appSize first.
                            // For example, with equal lastTime and appSize 10 MB for the first
                            // item and 20 MB for the second, size1 < size2 returns 1, so the 20 MB
                            // app sorts ahead.
                            Collections.sort(appInfos, new Comparator<AppInfo>() {
                                @Override
                                public int compare(AppInfo appInfo, AppInfo t1) {
                                    long item1 = appInfo.lastTime;
                                    long item2 = t1.lastTime;
                                    int result = 1;
                                    if (item1 > item2) {
                                        result = 1;
                                    } else if (item1 < item2) {
                                        result = -1;
                                    } else {
                                        long size1 = appInfo.appSize;
                                        long size2 = t1.appSize;
                                        if (size1 > size2) {
                                            result = -1;
                                        } else if (size1 < size2) {
                                            result = 1;
                                        } else {
                                            result = 0;
                                        }
                                    }

                                    return result;
                                }
                            });
                            appLibraryAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 1://使用频率
                        if (appLibraryAdapter != null) {
                            // The rate mode is the only one that shows detailsLayout; every other
                            // mode hides it again.
                            detailsLayout.setVisibility(View.VISIBLE);
                            appLibraryAdapter.setLeftText(2);
                            // Lowest getRate() first; on equal rates the larger appSize comes
                            // first.
                            Collections.sort(appInfos, new Comparator<AppInfo>() {
                                @Override
                                public int compare(AppInfo appInfo, AppInfo t1) {
                                    int item1 = appInfo.getRate();
                                    int item2 = t1.getRate();
                                    int result = 1;
                                    if (item1 > item2) {
                                        result = 1;
                                    } else if (item1 < item2) {
                                        result = -1;
                                    } else {
                                        long size1 = appInfo.appSize;
                                        long size2 = t1.appSize;
                                        if (size1 > size2) {
                                            result = -1;
                                        } else if (size1 < size2) {
                                            result = 1;
                                        } else {
                                            result = 0;
                                        }
                                    }

                                    return result;
                                }
                            });
                            appLibraryAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2://使用时间
                        if (appLibraryAdapter != null) {
                            detailsLayout.setVisibility(View.GONE);
                            appLibraryAdapter.setLeftText(3);
                            // Smallest getUsageTime() first; on equal times the larger appSize
                            // comes first.
                            Collections.sort(appInfos, new Comparator<AppInfo>() {
                                @Override
                                public int compare(AppInfo appInfo, AppInfo t1) {
                                    long item1 = appInfo.getUsageTime();
                                    long item2 = t1.getUsageTime();

                                    int result = 1;
                                    if (item1 > item2) {
                                        result = 1;
                                    } else if (item1 < item2) {
                                        result = -1;
                                    } else {
                                        long size1 = appInfo.appSize;
                                        long size2 = t1.appSize;
                                        if (size1 > size2) {
                                            result = -1;
                                        } else if (size1 < size2) {
                                            result = 1;
                                        } else {
                                            result = 0;
                                        }
                                    }
                                    return result;
                                }
                            });
                            appLibraryAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3://软件大小
                        if (appLibraryAdapter != null) {
                            detailsLayout.setVisibility(View.GONE);
                            appLibraryAdapter.setLeftText(4);
                            // Largest getTotalSize() first with no tiebreak; Collections.sort is
                            // stable, so apps of equal size keep the order they had before.
                            Collections.sort(appInfos, new Comparator<AppInfo>() {
                                @Override
                                public int compare(AppInfo appInfo, AppInfo t1) {
                                    long item1 = appInfo.getTotalSize();
                                    long item2 = t1.getTotalSize();
                                    return item1 > item2 ? -1 : (item1 < item2 ? 1 : 0);
                                }
                            });
                            appLibraryAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving a tab clears every tick on the AppInfo objects and resets the shown
                // total, so a selection never carries over into another sort mode.
                totalAppSize = 0;
                totalText.setText(FormetFileSize(totalAppSize));
                bottomTotalText.setVisibility(View.GONE);
                // appInfos can still be null here if the background load has not returned yet.
                if (appInfos != null) {
                    for (int i = 0; i < appInfos.size(); i++) {
                        AppInfo appInfo = appInfos.get(i);
                        boolean isCheck = appInfo.isCheck();
                        if (isCheck) {
                            appInfo.setCheck(false);
                        }
                    }
                }
                switch (tab.getPosition()) {
                    case 0://最后使用

                        break;
                    case 1://使用频率

                        break;
                    case 2://使用时间

                        break;
                    case 3://软件大小

                        break;
                }
            }

            // Tapping the tab that is already selected neither re-sorts nor clears ticks.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // getApps runs off the main thread so the screen can show the loader meanwhile; views may
        // be touched only on the main thread, so building the adapter is posted back with
        // runOnUiThread.
        new Thread() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                super.run();
                appInfos = appCleaning.getApps(AppCleanActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appAdapterInit();
                    }
                });
            }
        }.start();
        // An InterfaceColorTheme() value of 0 selects one color set for the background, toolbar,
        // total text and banner image; any other value selects the alternative set.
        if (BatteryManagerColor.InterfaceColorTheme() == 0) {
            zhubg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            toolbar.setBackgroundColor(getResources().getColor(R.color.nanshe));
            totalText.setTextColor(getResources().getColor(R.color.nanshe));
            shanbg.setImageDrawable(getResources().getDrawable(R.drawable.lan_bg_result));
        } else {
            zhubg.setBackgroundColor(getResources().getColor(R.color.dahong));
            toolbar.setBackgroundColor(getResources().getColor(R.color.dahong));
            totalText.setTextColor(getResources().getColor(R.color.feishe));
            shanbg.setImageDrawable(getResources().getDrawable(R.drawable.red_lan_bg_result));

        }
    }

    private void appAdapterInit() {
        // Initial order is smallest lastTime first, like the last-used tab, but here ties put the
        // smaller appSize first, unlike the tab and header comparators.
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo t1) {
                long item1 = appInfo.lastTime;
                long item2 = t1.lastTime;
                int result = 1;
                if (item1 > item2) {
                    result = 1;
                } else if (item1 < item2) {
                    result = -1;
                } else {
                    long size1 = appInfo.appSize;
                    long size2 = t1.appSize;
                    if (size1 > size2) {
                        result = 1;
                    } else if (size1 < size2) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                }
                return result;
            }
        });
        // From here on appLibraryAdapter is non-null, which is what enables the tab and header
        // sorts.
        loadAnimation.hide();
        appLibraryRecycler = (RecyclerView) findViewById(R.id.appLibraryRecycler);
        RecyclerView.LayoutManager appManager = new LinearLayoutManager(AppCleanActivity.this);
        appLibraryRecycler.setLayoutManager(appManager);
        appLibraryAdapter = new AppLibraryAdapter(appInfos);
        appLibraryRecycler.setAdapter(appLibraryAdapter);
        // A tap flips that app's tick and moves totalAppSize by its getTotalSize(). Ticking a 3 MB
        // and a 1 MB app gives 4194304 bytes, shown as "4.00 MB"; unticking the 1 MB app then
        // leaves 3145728, shown as "3.00 MB".
        appLibraryAdapter.setOnItemClickListener(new AppLibraryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AppInfo appInfo = appInfos.get(position);
                boolean isCheck = appInfo.isCheck;
                long totalSize = appInfo.getTotalSize();
                if (isCheck) {
                    totalAppSize -= totalSize;
                    appInfo.setCheck(false);
                } else {
                    totalAppSize += totalSize;
                    appInfo.setCheck(true);
                }
                totalText.setText(FormetFileSize(totalAppSize));
                // The bracketed bottom text is visible only while totalAppSize is above zero, so
                // ticking apps whose total size is 0 keeps it hidden.
                if (totalAppSize > 0) {
                    bottomTotalText.setText("(" + FormetFileSize(totalAppSize) + ")");
                    bottomTotalText.setVisibility(View.VISIBLE);
                } else {
                    bottomTotalText.setVisibility(View.GONE);
                }
                // Only the tapped row is rebound, since a tick does not change the order.
                appLibraryAdapter.notifyItemChanged(position);
            }
        });
    }

    //初始化排序标题栏视图
    private void centerInit() {
        lastDate = (TextView) findViewById(R.id.lastDate);
        appRate = (TextView) findViewById(R.id.appRate);
        usageTime = (TextView) findViewById(R.id.usageTime);
        appSize = (TextView) findViewById(R.id.appSize);

        lastDateView = findViewById(R.id.lastDateBottomView);
        appRateView = findViewById(R.id.appRateBottomView);
        usageTimeView = findViewById(R.id.usageTimeBottomView);
        appSizeView = findViewById(R.id.appSizeBottomView);

        // detailsLayout is shown only while the list is sorted by rate.
        detailsLayout = (RelativeLayout) findViewById(R.id.detailsLayout);
    }

    /**
     * Header counterpart of the last-used tab: it highlights its own title with bai, dims the
     * other three with baitou, shows only its own underline view and applies the same sort as tab
     * 0. Ticks and totalAppSize are kept, because reordering leaves each tick on its AppInfo.
     */
    public void lastDateClick(View v) {//最后时间
        if (appLibraryAdapter != null) {
            lastDate.setTextColor(getResources().getColor(R.color.bai));
            appRate.setTextColor(getResources().getColor(R.color.baitou));
            usageTime.setTextColor(getResources().getColor(R.color.baitou));
            appSize.setTextColor(getResources().getColor(R.color.baitou));

            lastDateView.setVisibility(View.VISIBLE);
            appRateView.setVisibility(View.GONE);
            usageTimeView.setVisibility(View.GONE);
            appSizeView.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            appLibraryAdapter.setLeftText(1);
            Collections.sort(appInfos, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo appInfo, AppInfo t1) {
                    long item1 = appInfo.lastTime;
                    long item2 = t1.lastTime;

                    int result = 1;
                    if (item1 > item2) {
                        result = 1;
                    } else if (item1 < item2) {
                        result = -1;
                    } else {
                        long size1 = appInfo.appSize;
                        long size2 = t1.appSize;
                        if (size1 > size2) {
                            result = -1;
                        } else if (size1 < size2) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    }
                    return result;
                }
            });
            appLibraryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern for the rate column, which additionally reveals detailsLayout; the sort matches
     * the rate tab.
     */
    public void appRateClick(View v) {
        if (appLibraryAdapter != null) {
            lastDate.setTextColor(getResources().getColor(R.color.baitou));
            appRate.setTextColor(getResources().getColor(R.color.bai));
            usageTime.setTextColor(getResources().getColor(R.color.baitou));
            appSize.setTextColor(getResources().getColor(R.color.baitou));

            lastDateView.setVisibility(View.GONE);
            appRateView.setVisibility(View.VISIBLE);
            usageTimeView.setVisibility(View.GONE);
            appSizeView.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.VISIBLE);
            appLibraryAdapter.setLeftText(2);
            Collections.sort(appInfos, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo appInfo, AppInfo t1) {
                    //按使用频率从小到大，频率相同时按大小从大到小
                    int item1 = appInfo.getRate();
                    int item2 = t1.getRate();
                    int result;
                    if (item1 > item2) {
                        result = 1;
                    } else if (item1 < item2) {
                        result = -1;
                    } else {
                        long size1 = appInfo.appSize;
                        long size2 = t1.appSize;
                        if (size1 > size2) {
                            result = -1;
                        } else if (size1 < size2) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    }
                    return result;
                }
            });
            appLibraryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern for the usage-time column; the sort matches the usage-time tab.
     */
    public void usageTimeClick(View v) {
        if (appLibraryAdapter != null) {
            lastDate.setTextColor(getResources().getColor(R.color.baitou));
            appRate.setTextColor(getResources().getColor(R.color.baitou));
            usageTime.setTextColor(getResources().getColor(R.color.bai));
            appSize.setTextColor(getResources().getColor(R.color.baitou));

            lastDateView.setVisibility(View.GONE);
            appRateView.setVisibility(View.GONE);
            usageTimeView.setVisibility(View.VISIBLE);
            appSizeView.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            appLibraryAdapter.setLeftText(3);
            Collections.sort(appInfos, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo appInfo, AppInfo t1) {
                    long item1 = appInfo.getUsageTime();
                    long item2 = t1.getUsageTime();
                    int result = 1;
                    if (item1 > item2) {
                        result = 1;
                    } else if (item1 < item2) {
                        result = -1;
                    } else {
                        long size1 = appInfo.appSize;
                        long size2 = t1.appSize;
                        if (size1 > size2) {
                            result = -1;
                        } else if (size1 < size2) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    }
                    return result;
                }
            });
            appLibraryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern for the size column; the sort is largest getTotalSize() first, as in the size
     * tab.
     */
    public void appSizeClick(View v) {
        if (appLibraryAdapter != null) {
            lastDate.setTextColor(getResources().getColor(R.color.baitou));
            appRate.setTextColor(getResources().getColor(R.color.baitou));
            usageTime.setTextColor(getResources().getColor(R.color.baitou));
            appSize.setTextColor(getResources().getColor(R.color.bai));

            lastDateView.setVisibility(View.GONE);
            appRateView.setVisibility(View.GONE);
            usageTimeView.setVisibility(View.GONE);
            appSizeView.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.GONE);
            appLibraryAdapter.setLeftText(4);
            Collections.sort(appInfos, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo appInfo, AppInfo t1) {
                    long item1 = appInfo.getTotalSize();
                    long item2 = t1.getTotalSize();
                    return item1 > item2 ? -1 : (item1 < item2 ? 1 : 0);
                }
            });
            appLibraryAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Closes the screen through the overridden finish so the exit animation plays.
     */
    public void backClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.move_out_left);
    }

    //获取有启动入口的应用
    private List<ApplicationInfo> getAllAppInfos(Context context) {
        // GET_UNINSTALLED_PACKAGES also returns packages that were removed with their data kept;
        // the launcher filter below narrows the result.
        List<ApplicationInfo> appInfos = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<ApplicationInfo> applicationInfos = new ArrayList<>();

        // Package names that own a MAIN/LAUNCHER activity form the allow set; the HashSet keeps
        // one entry per package even when it has several launcher activities and makes each lookup
        // constant-time.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        Set<String> allowPackages = new HashSet<>();
        for (ResolveInfo resolveInfo : resolveinfoList) {
            allowPackages.add(resolveInfo.activityInfo.packageName);
        }

        // The result keeps the order of getInstalledApplications and holds only apps whose package
        // has a launcher activity.
        for (ApplicationInfo app : appInfos) {
            if (allowPackages.contains(app.packageName)) {
                applicationInfos.add(app);
                Log.v("=========", app.packageName);
            }
        }
        return applicationInfos;
    }

    //格式化文件大小
    public String FormetFileSize(long fileS) {
        // Units step by 1024. For example, 1536 is below 1048576, so it becomes 1536 / 1024 = 1.5,
        // formatted "1.50 KB"; 3221225472 becomes "3.00 GB". The "#.00" pattern always prints two
        // decimals and no leading zero, so 0 bytes shows ".00 B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + " B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + " KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + " MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + " GB";
        }
        return fileSizeString;
    }

    /**
     * Collects the checked apps in current list order and starts only the first uninstall here.
     * The rest are launched one at a time from onResume. With nothing checked it
     * only shows a toast.
     */
    public void delAppClick(View v) {
        // Each tap starts a fresh run: the queue is rebuilt from the current ticks and the cursor
        // reset to 0, so any earlier run that had not finished is dropped.
        delAppInfos.clear();
        index = 0;
        // Apps are queued in the list's current sort order, which is the order the uninstall
        // screens will appear.
        for (int i = 0; appInfos != null && i < appInfos.size(); i++) {
            AppInfo appInfo = appInfos.get(i);
            boolean isCheck = appInfo.isCheck;
            if (isCheck) {
                delAppInfos.add(appInfo);
            }
        }
        if (delAppInfos.size() > 0) {
            Toast.makeText(this, "将要卸载：" + delAppInfos.get(index).getAppName(), Toast.LENGTH_SHORT).show();
            Intent uninstall_intent = new Intent();
            uninstall_intent.setAction(Intent.ACTION_DELETE);
            // The package: URI names the app by getApkName() for the system uninstall screen.
            uninstall_intent.setData(Uri.parse("package:" + delAppInfos.get(index).getApkName()));
            // The index moves past this app before the uninstall screen opens, so the next call
            // from onResume picks the following checked app instead of repeating this one.
            index++;
            startActivity(uninstall_intent);
        } else {
            Toast.makeText(this, "无选中", Toast.LENGTH_LONG).show();
        }
    }

    public void detailsClick(View v) {//使用频率详情
        // Shows a white dialog with black text saying that the rate count is reset to zero at
        // every boot.
        new MaterialDialog.Builder(this)
                .backgroundColor(Color.parseColor("#ffffffff"))
                .title("使用频率")
                .titleColor(Color.parseColor("#ff000000"))
                .content("每次开机使用频率都会重置为零")
                .contentColor(Color.parseColor("#ff000000"))
                .show();
    }

    /**
     * Callback type that carries a total size and a size, both as longs.
     */
    public interface OnResulet {
        public void onSize(long totalSize, long size);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after every onStop while the receiver stays registered until
        // onDestroy, so the old one is dropped first to keep a single registration.
        if (installedReceiver != null) {
            unregisterReceiver(installedReceiver);
        }
        installedReceiver = new MyInstalledReceiver();
        // 创建一个数据过滤器IntentFilter
        IntentFilter filter = new IntentFilter();
        //应用被移除时
        filter.addAction("android.intent.action.PACKAGE_REMOVED");

        // PACKAGE_REMOVED broadcasts carry a package: data URI, and a filter with no data scheme
        // would match none of them.
        filter.addDataScheme("package");
        installedReceiver.setAppRemoveListener(new MyInstalledReceiver.AppRemoveListener() {
            @Override
            public void appRemove(String pkgName) {//在这使用回调函数
                // Finds the removed package in the list, takes its total size off the running
                // total if it was ticked, refreshes both total texts and then drops the entry.
                for (int i = 0; i < appInfos.size(); i++) {
                    AppInfo appInfo = appInfos.get(i);
                    String pkgNameStr = appInfo.getApkName();
                    Log.i("homer", "pkgNameStr :" + appInfo.getApkName());
                    if (pkgNameStr.equals(pkgName)) {
                        if (appInfo.isCheck) totalAppSize -= appInfo.getTotalSize();
                        totalText.setText(FormetFileSize(totalAppSize));
                        if (totalAppSize > 0) {
                            bottomTotalText.setText("(" + FormetFileSize(totalAppSize) + ")");
                            bottomTotalText.setVisibility(View.VISIBLE);
                        } else {
                            bottomTotalText.setVisibility(View.GONE);
                        }
                        appInfos.remove(i);
                    }
                }
                // The whole list is rebound because removing an entry shifts the positions of the
                // rows after it.
                appLibraryAdapter.notifyDataSetChanged();
                // The next uninstall is launched by onResume only, so none runs twice or is skipped.
            }
        });
        this.registerReceiver(installedReceiver, filter);
        Log.v("===============", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("===============", "onResume");
        // Runs on every resume, including the first one and each return from an uninstall screen,
        // whether the user confirmed or cancelled there, so the next queued app is offered either
        // way. After the last app index equals the queue size and nothing more starts until
        // delAppClick builds a new queue.
        if (delAppInfos.size() > 0 && index < delAppInfos.size()) {
            Toast.makeText(this, "将要卸载：" + delAppInfos.get(index).getAppName(), Toast.LENGTH_SHORT).show();
            Intent uninstall_intent = new Intent();
            uninstall_intent.setAction(Intent.ACTION_DELETE);
            uninstall_intent.setData(Uri.parse("package:" + delAppInfos.get(index).getApkName()));
            index++;
            startActivity(uninstall_intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onStart so the receiver does not outlive the
        // activity.
        if (installedReceiver != null) {
            unregisterReceiver(installedReceiver);
        }
        AppCleaning.deletClear();
        super.onDestroy();
    }
}
