/*
 * Shows a full-screen splash before MainActivity, either with the bundled launch image and a short
 * silent timer or with a remote promotional image loaded by Glide. Once the remote image is ready,
 * a six-second CountDownTimer starts, the skip button counts down, and the image becomes tappable
 * to open the promotion page in BaseWebViewActivity. The timer, the cancel flag and the lifecycle
 * overrides work together so the timer opens MainActivity only while the screen has not been
 * stopped.
 */
package com.example.lichunyu.mobilecleanup.ui.ad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.lichunyu.mobilecleanup.MainActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.util.ToolbarUtils;
import com.example.lichunyu.mobilecleanup.util.TuiAUtils;
import com.lafonapps.adadapter.BaseWebViewActivity;

import java.util.Locale;

public class TuiASplashActivity extends AppCompatActivity{
    private ImageView imageView;
    private Button countDownTimeBtn;
    /**
     * Seconds shown on the skip button; each tick lowers it before display, and CountDownTimer
     * ticks once right at start, so the label begins at 5.
     */
    private int downTime = 6;
    private CountDownTimer countDownTimer;
    /**
     * Set by onStop or an ad tap; when true, the timer's onFinish only closes this screen instead
     * of opening MainActivity.
     */
    boolean cancel=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuia_splash);
        // Passes a fully transparent color so the splash image shows through the status bar.
        ToolbarUtils.setStatusBar(this, Color.parseColor("#00000000"));
        imageView = (ImageView)findViewById(R.id.tuiaBgImage);
        if(Locale.getDefault().getLanguage().equals("zh") || !"huawei".equalsIgnoreCase("xiaomi")) {
            // Tapping the loaded ad marks the splash cancelled, stops the timer and replaces this
            // screen with the promotion page, passing its address, a title and a splash flag as
            // extras.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel=true;
                    countDownTimer.cancel();
                    Intent intent = new Intent(TuiASplashActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", TuiAUtils.splashHuaweiWebUrl);
                    intent.putExtra("title", "领取福利");
                    intent.putExtra("splash", true);
                    startActivity(intent);
                    TuiASplashActivity.this.finish();
                }
            });
        }
        // Disabled so taps are ignored until the remote image has loaded; onResourceReady creates
        // countDownTimer before re-enabling it, which the tap handler needs because it cancels the
        // timer directly.
        imageView.setEnabled(false);
        countDownTimeBtn = (Button)findViewById(R.id.countDownTimeBtn);
        // Skip goes straight to MainActivity; the finish override also cancels any running timer
        // so it cannot launch MainActivity a second time.
        countDownTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TuiASplashActivity.this, MainActivity.class);
                startActivity(intent);
                TuiASplashActivity.this.finish();
            }
        });
        if(!Locale.getDefault().getLanguage().equals("zh") && "huawei".equalsIgnoreCase("xiaomi")) {
            // Local-image path: there is no network load, a 2000 ms timer with 1000 ms ticks runs,
            // the skip label is never updated and the image stays disabled.
            Glide.with(this)
                    .load(R.drawable.launch_image)
                    .error(R.drawable.launch_image)
                    .fallback(R.drawable.launch_image)
                    .into(imageView);
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {
                    downTime--;
                }
                @Override
                public void onFinish() {
                    // A cancelled splash only closes here; otherwise MainActivity opens when the
                    // two seconds end.
                    if (cancel) {
                        countDownTimer.cancel();
                        TuiASplashActivity.this.finish();
                    } else {
                        Intent intent = new Intent(TuiASplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        TuiASplashActivity.this.finish();
                    }
                }
            };
            countDownTimer.start();
        }else {
            // Remote-image path: launch_image stays visible as the placeholder while the
            // promotional image downloads, and the listener decides what happens next.
            Glide.with(this)
                    .load(TuiAUtils.splashHuaweiIconUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On load failure the user is sent on to MainActivity at once;
                            // returning false lets Glide still apply the error drawable.
                            Intent intent = new Intent(TuiASplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The six-second timer starts only after the image is ready, so no
                            // countdown runs while only the placeholder is showing.
                            countDownTimer = new CountDownTimer(6000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    downTime--;
                                    // If the layout left the skip button GONE, it is revealed on
                                    // the first tick.
                                    if (countDownTimeBtn.getVisibility() == View.GONE) {
                                        countDownTimeBtn.setVisibility(View.VISIBLE);
                                    }
                                    countDownTimeBtn.setText(downTime + " | " + getResources().getString(R.string.skip));
                                }

                                @Override
                                public void onFinish() {
                                    if (cancel) {
                                        TuiASplashActivity.this.finish();
                                    } else {
                                        Intent intent = new Intent(TuiASplashActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        TuiASplashActivity.this.finish();
                                    }
                                }
                            };
                            countDownTimer.start();
                            imageView.setEnabled(true);
                            // Returning false lets Glide put the loaded image into imageView as
                            // usual.
                            return false;
                        }
                    })
                    .placeholder(R.drawable.launch_image)
                    .error(R.drawable.launch_image)
                    .fallback(R.drawable.launch_image)
                    .into(imageView);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so the splash ends only by skip, ad tap, load failure or the timer.
        return;
    }

    @Override
    public void finish() {
        // The timer is still null when finishing before any timer was created, for example from
        // onException; cancelling otherwise stops a pending onFinish from starting MainActivity
        // after this screen has gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the splash cancelled so a timer finishing while the screen is stopped just closes
        // it instead of opening MainActivity.
        cancel=true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen lets the running timer open MainActivity again.
        cancel=false;
    }
}
