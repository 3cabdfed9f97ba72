package com.example.chenxiang.mobilephonecleaning.batterymanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 电池管理: listens to the battery broadcast while registered and hands each reading to the
 * listener as getChargingTime(percent, hours, minutes, isCharging); the hours and minutes are
 * the time left until full while charging, else until empty.
 */
public class BatteryManager {
    public static BatteryManager batteryManager = new BatteryManager();

    // minutes per percent: charging on AC, charging otherwise, in use
    private static final float AC_MINUTES = 1.2f;
    private static final float USB_MINUTES = 2.4f;
    private static final float USE_MINUTES = 6f;

    private BatteryManagerLinster linster;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, 0);
            int plugged = intent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0);
            int percent = scale > 0 ? level * 100 / scale : 0;
            boolean isCharging = status == android.os.BatteryManager.BATTERY_STATUS_CHARGING;
            int minutes;
            if (isCharging) {
                float rate = plugged == android.os.BatteryManager.BATTERY_PLUGGED_AC ? AC_MINUTES : USB_MINUTES;
                minutes = (int) ((100 - percent) * rate);
            } else {
                minutes = (int) (percent * USE_MINUTES);
            }
            if (linster != null) {
                linster.getChargingTime(percent, minutes / 60, minutes % 60, isCharging);
            }
        }
    };

    public void setBatteryManagerLinster(BatteryManagerLinster linster) {
        this.linster = linster;
    }

    public void register(Context context) {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void unregister(Context context) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered with this context
        }
    }
}
