/*
 * Keeps one process-wide static list of activities that screens add and remove themselves from, so
 * any screen can finish another either by instance or by exact class.
 */
package com.example.chenxiang.mobilephonecleaning.manger;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理: keeps the live screens so that one can be closed from another.
 */
public class AppManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Iterates over a copy because finishing an activity removes it from the live list; only exact
     * class matches are finished, not subclasses.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
