/*
 * Checks the result screen opened after a clean. It shows the text passed as the "memory" extra.
 * Its rating panel is visible on the first launch and gone on the next, since both launches share
 * the test's preferences.
 */
package com.example.lichunyu.mobilecleanup.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.R;
import com.lafonapps.common.feedback.activity.FeedbackInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanSuccessActivityTest {

    @Test
    public void showsTheResultAndOffersRatingOnTheFirstVisitOnly() {
        Intent intent = new Intent().putExtra("memory", "已成功清理了300 MB空间");
        CleanSuccessActivity first = Robolectric.buildActivity(CleanSuccessActivity.class, intent).setup().get();
        assertEquals("已成功清理了300 MB空间", ((TextView) first.findViewById(R.id.tv_available)).getText().toString());
        // On the first launch the rating panel is shown.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rate_layout).getVisibility());
        ShadowActivity shadow = shadowOf(first);
        first.findViewById(R.id.bt_rate).performClick();
        // Rating opens the store page for this app's package through a market: URI.
        assertEquals("market://details?id=" + first.getPackageName(), shadow.getNextStartedActivity().getDataString());
        first.findViewById(R.id.bt_feedback).performClick();
        assertEquals(FeedbackInputActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        first.findViewById(R.id.iv_back).performClick();
        assertEquals(true, first.isFinishing());

        // On a second launch with the same intent the first visit has been recorded, so the panel
        // is hidden.
        CleanSuccessActivity second = Robolectric.buildActivity(CleanSuccessActivity.class, intent).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.rate_layout).getVisibility());
    }
}
