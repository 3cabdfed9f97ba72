/*
 * Builds the list of background apps once, in onCreate, and records the free memory at that
 * moment. Ticks come from the adapter's listener into each AppInfo and update the selected total.
 * "加速" stops the ticked packages, drops their rows and shows how much more memory is free now than
 * when the screen opened. zhenzaiyun is the one list that both this screen and the adapter read.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.adapter.StrongAccelerRecyclerAdapter;
import com.example.chenxiang.mobilephonecleaning.softwareManagement.AppInfo;
import com.example.chenxiang.mobilephonecleaning.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 强力加速界面: lists the apps running in the background with the memory they hold; the ticked
 * ones are stopped and the memory freed since the screen opened is shown.
 */
public class StrongAccelerationActivity extends ComeActivity implements View.OnClickListener {
    private ActivityManager mActivityManager;
    private ArrayList<AppInfo> zhenzaiyun = new ArrayList<>();
    private StrongAccelerRecyclerAdapter mAdapter;
    private TextView shuzhi, tishi;
    /**
     * Free memory in bytes when the screen opened, kept as the baseline for the freed amount.
     */
    private long checkMemory = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strong_acceleration_main);
        findViewById(R.id.blac_batt).setOnClickListener(this);
        findViewById(R.id.jiasu).setOnClickListener(this);
        shuzhi = (TextView) findViewById(R.id.shuzhi);
        tishi = (TextView) findViewById(R.id.tishi);
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The baseline is taken before the list is built, so it is measured before anything is
        // stopped.
        checkMemory = getAvailMemory();
        getRunningApps();

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StrongAccelerRecyclerAdapter(this, null, zhenzaiyun);
        mAdapter.setStrongAccelerSetListener(new StrongAccelerRecyclerAdapter.StrongAccelerSetListener() {
            @Override
            public void onClick(double d, int xuabzhonhg, boolean isBoolean, boolean isSelected) {
                // 绑定时的通知(isBoolean为false)只说明扫描完后都没有选中
                if (isBoolean) {
                    // Only taps reach this point, since binding notifications pass isBoolean as
                    // false.
                    mAdapter.setBoolean(true);
                    // The row's flag is set, the row is redrawn and the sum is recounted, so the
                    // total always follows the flags.
                    zhenzaiyun.get(xuabzhonhg).setIssSeteced(isSelected);
                    mAdapter.notifyItemChanged(xuabzhonhg);
                    showSelected();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        showSelected();
    }

    /**
     * 正在运行的应用: one row per package of the processes less important than visible ones,
     * with the memory (PSS) of its processes added up.
     */
    private void getRunningApps() {
        // A null answer leaves the list empty.
        List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();
        if (infoList == null) {
            return;
        }
        PackageManager pm = getPackageManager();
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            // A larger importance value means less important, so processes in the foreground or
            // visible are skipped, and so are processes without packages.
            if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || info.pkgList == null) {
                continue;
            }
            Debug.MemoryInfo[] memoryInfos = mActivityManager.getProcessMemoryInfo(new int[]{info.pid});
            // getTotalPss() is in kilobytes and is turned into bytes. The 1024L makes the
            // multiplication long, so 20480 KB gives 20,971,520 bytes without int overflow. With
            // no memory info the value is 0.
            long memory = memoryInfos != null && memoryInfos.length > 0 && memoryInfos[0] != null ? memoryInfos[0].getTotalPss() * 1024L : 0;
            for (String pkg : info.pkgList) {
                AppInfo appInfo = findApp(pkg);
                if (appInfo != null) {
                    // A package already listed from an earlier process gets this process's memory
                    // added to its row. The memory is then zeroed, so the later packages of this
                    // process add nothing.
                    appInfo.setAppSize(appInfo.getAppSize() + memory);
                    memory = 0;
                    continue;
                }
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
                    zhenzaiyun.add(new AppInfo(pkg, pm.getApplicationIcon(ai), pm.getApplicationLabel(ai).toString(),
                            memory, memory, 0, 0, 0, false));
                } catch (PackageManager.NameNotFoundException e) {
                    // A package the package manager does not know gets no row, and its memory is
                    // not counted anywhere.
                    e.printStackTrace();
                }
                // 一个进程的内存只算给它的第一个包
                memory = 0;
            }
        }
    }

    /**
     * A linear search by package name; returns null when no row has that package.
     */
    private AppInfo findApp(String pkg) {
        for (AppInfo appInfo : zhenzaiyun) {
            if (appInfo.getApkName().equals(pkg)) {
                return appInfo;
            }
        }
        return null;
    }

    /**
     * Sums the sizes of the ticked rows. With nothing ticked the total is 0.
     */
    private void showSelected() {
        long size = 0;
        for (AppInfo appInfo : zhenzaiyun) {
            if (appInfo.isIssSeteced()) {
                size += appInfo.getAppSize();
            }
        }
        shuzhi.setText(Utils.FormetFileSize(size));
        tishi.setText("已选中");
    }

    //获取android当前可用内存大小
    private long getAvailMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 加速: stops the ticked apps and shows the memory freed since the screen opened.
     */
    private void accelerate() {
        int count = 0;
        // The loop runs backwards so that remove(i) only shifts rows already visited. A forward
        // loop would skip the row after each removed one.
        for (int i = zhenzaiyun.size() - 1; i >= 0; i--) {
            AppInfo appInfo = zhenzaiyun.get(i);
            if (appInfo.isIssSeteced()) {
                mActivityManager.killBackgroundProcesses(appInfo.getApkName());
                zhenzaiyun.remove(i);
                count++;
            }
        }
        if (count == 0) {
            Toast.makeText(this, "请选择要加速的应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter is given the list after the removals so its rows match zhenzaiyun again.
        mAdapter.removeData(zhenzaiyun);
        long afterMem = getAvailMemory();
        // Shows the free memory now minus the baseline, with 0 as the floor. For example, 1.2 GB
        // free at opening and 1.5 GB now shows 300 MB; if less is free now, it shows 0.
        shuzhi.setText(Utils.FormetFileSize(afterMem > checkMemory ? afterMem - checkMemory : 0));
        tishi.setText("已释放内存");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.blac_batt) {
            finish();
        } else if (id == R.id.jiasu) {
            accelerate();
        }
    }
}
