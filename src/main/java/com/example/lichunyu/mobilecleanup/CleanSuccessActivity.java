/*
 * Shows the screen that follows a cleanup: the success icon scales and fades in, and either a
 * one-time rating panel or an ad container is shown. onCreate inflates the layout. initview then
 * binds the views, picks the panel from a SharedPreferences flag and starts the animation. After
 * that, click listeners are attached and the inherited float and small native ad methods are
 * called. The ad getter overrides hand floatAdLayout and floatLayout back to CommonActivity.
 */
package com.example.lichunyu.mobilecleanup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.lichunyu.mobilecleanup.AppClean.CommonActivity;
import com.example.lichunyu.mobilecleanup.Interpolator.SpringScaleInterpolator;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.lafonapps.common.feedback.activity.FeedbackInputActivity;
import com.lafonapps.common.rate.AppRater;

import java.util.Locale;

public class CleanSuccessActivity extends CommonActivity implements View.OnClickListener {
    String memory;
    ImageView iv_clean_icon,
            iv_back;
    TextView tv_available;
    /**
     * Name of the private SharedPreferences file that holds the rating flag; RATE_KEY is the
     * boolean inside it, absent (and read as true) until the first visit to this screen.
     */
    static final String RATE_INFO = "rate_info";
    static final String RATE_KEY = "rate_key";

    FrameLayout rateLayout;
    private RelativeLayout floatAdLayout;
    private RelativeLayout floatLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_success);
        initview();
        // Assigned after initview and before showFloatAd, so getFloatView returns this container
        // rather than null by the time the ad methods run.
        floatAdLayout = (RelativeLayout) findViewById(R.id.floatAdLayout);
        initClick();
        if (Locale.getDefault().getLanguage().equals("zh") || !"huawei".equalsIgnoreCase("oppo")) {
            showFloatAd();
            showNativeSAd();
        }
        TrackUtil.track("清理成功");

    }

    private void initview() {
        memory = getIntent().getStringExtra("memory");
        iv_clean_icon = (ImageView) findViewById(R.id.iv_clean_icon);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_available = (TextView) findViewById(R.id.tv_available);
        rateLayout = (FrameLayout) findViewById(R.id.rate_layout);
        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);
        // Needs floatLayout and rateLayout, so it must stay after their findViewById calls.
        shouldShowRateLayout();

        setImageAnima();
    }


    /**
     * Sends the feedback button to the feedback input screen and the rate button straight to
     * AppRater's rating flow; any other id does nothing.
     */
    public void onCleanSuccessClick(View view) {
        switch (view.getId()) {
            case R.id.bt_feedback:
                startActivity(new Intent(this, FeedbackInputActivity.class));
                break;
            case R.id.bt_rate:
                AppRater.defaultAppRater.goRating(this);
                break;
        }
    }

    /**
     * Chooses which panel to show. On the first visit the flag reads its default true, so the rate
     * panel shows, floatLayout is hidden, and the flag is written false with apply, which saves
     * asynchronously. Later visits show floatLayout, the container returned by getNativeSView, and
     * hide the rate panel.
     */
    void shouldShowRateLayout() {
        SharedPreferences pref = getSharedPreferences(RATE_INFO, MODE_PRIVATE);
        boolean first = pref.getBoolean(RATE_KEY, true);
        if (first) {
            floatLayout.setVisibility(View.GONE);
            rateLayout.setVisibility(View.VISIBLE);
            pref.edit().putBoolean(RATE_KEY, false).apply();
        } else if (Locale.getDefault().getLanguage().equals("zh") || !"huawei".equalsIgnoreCase("oppo")) {
            floatLayout.setVisibility(View.VISIBLE);
            rateLayout.setVisibility(View.GONE);
        } else {
            floatLayout.setVisibility(View.GONE);
            rateLayout.setVisibility(View.VISIBLE);
            pref.edit().putBoolean(RATE_KEY, false).apply();
        }
    }

    /**
     * Only the back and rate icons use this activity as their listener; the bt_ ids are handled
     * separately in onCleanSuccessClick.
     */
    private void initClick() {
        iv_back.setOnClickListener(this);
        findViewById(R.id.iv_rate).setOnClickListener(this);
    }

    /**
     * Grows the icon from a tenth of its size to full size while fading it from transparent to
     * opaque. The three animators share the set's 5000 ms duration and its
     * SpringScaleInterpolator, so they move in step.
     */
    private void setImageAnima() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv_clean_icon, "scaleX", 0.1f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv_clean_icon, "scaleY", 0.1f, 1f);
        ObjectAnimator animalpha = ObjectAnimator.ofFloat(iv_clean_icon, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(5000);
        set.setInterpolator(new SpringScaleInterpolator(0.1f));
        set.playTogether(animatorX, animatorY, animalpha);
        set.start();

    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the rate icon opens AppRater's custom prompt instead of going
        // straight to rating as bt_rate does.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_rate:
                AppRater.defaultAppRater.promptToRateWithCustomDialog(this);
                break;
        }
    }

    private void showRateDialog() {
        new MaterialDialog.Builder(this)
                .cancelable(true)
                .backgroundColor(Color.parseColor("#479BF7"))
                .content("你觉得app好用吗?")
                .contentColor(Color.parseColor("#FFFFFF"))
                .positiveText("好，去评论")
                .positiveColor(Color.parseColor("#FFFFFF"))
                .negativeText("不好，去吐槽")
                .negativeColor(Color.parseColor("#FFFFFF"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AppRater.defaultAppRater.goRating(CleanSuccessActivity.this);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(CleanSuccessActivity.this, FeedbackInputActivity.class));

                    }
                })
                .show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Of the ad container slots, only getFloatView and getNativeSView return views; the banner,
     * large and medium native, video and interstitial slots return null.
     */
    @Override
    public ViewGroup getBannerView() {
        return null;
    }

    @Override
    public ViewGroup getFloatView() {
        return floatAdLayout;
    }

    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
        return floatLayout;
    }

    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }

    /**
     * Returns an empty array, not null, so a caller can loop over it without a null check.
     */
    @Override
    public String[] getAdType() {
        return new String[0];
    }
}
