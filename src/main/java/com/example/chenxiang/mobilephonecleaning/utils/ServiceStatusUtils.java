/*
 * Reports whether a service with the given fully qualified class name is among the running
 * services that ActivityManager reports.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceStatusUtils {

    /**
     * 判断指定类名的服务是否正在运行
     */
    public static boolean isServiceRunning(Context context,String ServiceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Only the first 100 entries are examined, and a match must equal the class name exactly.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
        for (int i = 0; i < runningService.size(); i++) {
            if (ServiceName.equals(runningService.get(i).service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
