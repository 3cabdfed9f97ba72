/*
 * Checks the home-screen widget through ShadowAppWidgetManager: its RAM percentage, its refresh
 * button, its clean ball and its home button. homeScreenWithWidget sets up device state that
 * MainActivityTest shares. After each action that updates the widget, the test fetches the widget
 * view afresh from the manager.
 */
package com.example.lichunyu.mobilecleanup.desktop_widget;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.MainActivity;
import com.example.lichunyu.mobilecleanup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import static com.example.lichunyu.mobilecleanup.ui.MemoryActivityTest.memory;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanAppWidgetTest {

    private static final long MB = 1024 * 1024;

    /** 1 GB of 4 GB RAM free, one more app installed, the widget on the home screen: returns its id. */
    public static int homeScreenWithWidget(Application app, ShadowActivityManager am) {
        // 1024 MB free of 4096 MB gives 75% used.
        memory(am, 1024 * MB, 4096 * MB);
        // A package with no system flag, so the clean has something to kill.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).installPackage(game);
        // createWidget runs the provider's update, so the widget is drawn before its view is first
        // read.
        return shadowOf(AppWidgetManager.getInstance(app)).createWidget(CleanAppWidget.class, R.layout.clean_app_widget);
    }

    @Test
    public void showsRamUseRefreshesCleansAndOpensTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        int id = homeScreenWithWidget(app, am);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(id);
        TextView percent = widget.findViewById(R.id.widget_tv_percent);
        // The widget shows the number without a percent sign.
        assertEquals("75", percent.getText().toString());

        memory(am, 1536 * MB, 4096 * MB);
        // With 1536 MB free, the refresh redraws with 62.5% used, shown as 63.
        widget.findViewById(R.id.widget_iv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        assertEquals("63", ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_tv_percent)).getText().toString());

        widgets.getViewFor(id).findViewById(R.id.widget_fl_ball).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // The kill happens after the toast, off the main thread, so this waits up to 100 × 20 ms
        // for a package to be killed.
        for (int i = 0; i < 100 && am.getBackgroundPackage() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(true, am.getBackgroundPackage() != null);

        widgets.getViewFor(id).findViewById(R.id.widget_iv_home).performClick();
        // The start comes from the widget, not an activity, so it is recorded on the application.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
