// Stand-in for the lafonapps SDK's rating helper (com.lafonapps.common.rate.AppRater): not served here.
// Plain stand-in: opens the app's store page; the custom prompt is a plain dialog leading there.
package com.lafonapps.common.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AppRater {

    public static final AppRater defaultAppRater = new AppRater();

    /** Opens this app's page in the store app; does nothing when no store app is installed. */
    public void goRating(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app on this device
        }
    }

    /** Asks the user to rate the app; the positive button goes to the store page. */
    public void promptToRateWithCustomDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("喜欢这个应用吗？给我们评个分吧")
                .setPositiveButton("去评分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goRating(activity);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
