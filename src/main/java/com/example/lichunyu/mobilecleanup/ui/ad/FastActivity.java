/*
 * Configures the splash base class with the bundled launch_image as the splash picture and
 * MainActivity as the target activity.
 */
package com.example.lichunyu.mobilecleanup.ui.ad;

import com.example.lichunyu.mobilecleanup.MainActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.lafonapps.common.BaseSplashAdActivity;

public class FastActivity extends BaseSplashAdActivity {
    @Override
    public int getSplashImage() {
        return R.drawable.launch_image;
    }

    @Override
    public Class getTargetActivity() {
        return MainActivity.class;
    }
}
