// Stand-in for the lafonapps SDK's splash-ad screen (com.lafonapps.common.BaseSplashAdActivity): not served here.
// Plain stand-in, no ad: shows the subclass's splash image, then opens its target screen and closes.
package com.lafonapps.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public abstract class BaseSplashAdActivity extends Activity {

    private static final long SHOW_MILLIS = 1500;

    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(BaseSplashAdActivity.this, getTargetActivity()));
            finish();
        }
    };

    public abstract int getSplashImage();

    public abstract Class getTargetActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(getSplashImage());
        setContentView(image);
        handler.postDelayed(next, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
