package com.example.chenxiang.mobilephonecleaning.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener the package name of each app removed from the device (PACKAGE_REMOVED,
 * scheme "package"); the removal that comes with an update is not passed on.
 */
public class MyInstalledReceiver extends BroadcastReceiver {

    private AppRemoveListener appRemoveListener;

    public void setAppRemoveListener(AppRemoveListener appRemoveListener) {
        this.appRemoveListener = appRemoveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && intent.getData() != null
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && appRemoveListener != null) {
            appRemoveListener.appRemove(intent.getData().getSchemeSpecificPart());
        }
    }

    public interface AppRemoveListener {
        void appRemove(String pkgName);
    }
}
