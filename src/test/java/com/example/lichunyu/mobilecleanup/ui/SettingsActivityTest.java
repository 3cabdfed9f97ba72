/*
 * Walks the settings screen item by item. It covers the version text, the rating and feedback
 * links, and the chat-contact link with and without its app installed. It finishes with the widget
 * guide and its back button. Each click is checked through the next activity it starts, read from
 * one ShadowActivity.
 */
package com.example.lichunyu.mobilecleanup.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.desktop_widget.ChaJianActivity;
import com.lafonapps.common.feedback.activity.FeedbackInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void versionRateFeedbackQqAndWidgetGuide() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("1.9.6", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        activity.findViewById(R.id.score_layout).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());

        activity.findViewById(R.id.feedback_layout).performClick();
        assertEquals(FeedbackInputActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Without the chat app's package installed, the click shows a toast and starts nothing.
        activity.findViewById(R.id.qq_layout).performClick();
        assertEquals("您没有安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package with only that name is enough for the check, and the click then
        // opens a chat URI.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        activity.findViewById(R.id.qq_layout).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", shadow.getNextStartedActivity().getDataString());

        activity.findViewById(R.id.desk_widget).performClick();
        Intent guide = shadow.getNextStartedActivity();
        assertEquals(ChaJianActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is built from the exact intent the settings screen sent.
        ChaJianActivity chaJian = Robolectric.buildActivity(ChaJianActivity.class, guide).setup().get();
        chaJian.findViewById(R.id.tv_back).performClick();
        // Its back control finishes the guide.
        assertEquals(true, chaJian.isFinishing());
    }
}
