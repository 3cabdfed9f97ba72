// Stand-in for the lafonapps SDK's com.lafonapps.common.util.Common: not served here.
// Only getCurrentActivity(): the activity in front, read from the framework's activity records.
package com.lafonapps.common.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

public class Common {

    /** The resumed activity of this process, or null when none is in front. */
    public static Activity getCurrentActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activities = threadClass.getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((Map<?, ?>) activities.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                paused.setAccessible(true);
                if (!paused.getBoolean(record)) {
                    Field activity = record.getClass().getDeclaredField("activity");
                    activity.setAccessible(true);
                    return (Activity) activity.get(record);
                }
            }
        } catch (Exception e) {
            // No access to the records: nothing known to be in front.
        }
        return null;
    }
}
