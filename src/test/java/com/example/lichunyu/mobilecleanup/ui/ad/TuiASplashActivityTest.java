/*
 * Checks the two splash screens that lead to MainActivity. The ad splash is polled until its skip
 * button appears, then taken away and brought back mid-countdown. Six seconds of looper time must
 * still bring up the home screen. The fast splash needs only 1.5 s.
 */
package com.example.lichunyu.mobilecleanup.ui.ad;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.example.lichunyu.mobilecleanup.MainActivity;
import com.example.lichunyu.mobilecleanup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TuiASplashActivityTest {

    @Test
    public void adImageShowsItsCountdownAndLeadsToTheHome() throws Exception {
        ActivityController<TuiASplashActivity> controller = Robolectric.buildActivity(TuiASplashActivity.class).setup();
        TuiASplashActivity splash = controller.get();
        Button skip = splash.findViewById(R.id.countDownTimeBtn);
        // The skip button stays hidden until the ad is up, so this waits up to 200 × 20 ms, idling
        // the main looper on each round.
        for (int i = 0; i < 200 && skip.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The countdown starts from 5.
        assertEquals("5 | 跳过", skip.getText().toString());
        assertTrue(splash.findViewById(R.id.tuiaBgImage).isEnabled());
        controller.pause().stop().restart().resume(); // away and back while it counts down
        // Six seconds outlast the five-second count, so leaving and returning must not stop the
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fastSplashLeadsToTheHome() {
        FastActivity splash = Robolectric.buildActivity(FastActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
