/*
 * Result screen shown after a clean: it shows the memory text passed in the "memory" extra, plays
 * a grow-and-fade-in animation on the clean icon, and offers rating, feedback and back actions. A
 * private preference decides whether the rating panel or the native-ad panel is visible. The
 * layouts held in floatLayout and floatAdLayout are returned to the CommonActivity base through
 * the ad slot getters.
 */
package com.example.lichunyu.mobilecleanup.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.util.SpringScaleInterpolator;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.lafonapps.common.feedback.activity.FeedbackInputActivity;
import com.lafonapps.common.rate.AppRater;

import java.util.Locale;

public class CleanSuccessActivity extends CommonActivity implements View.OnClickListener {
    String memory;
    ImageView iv_clean_icon, iv_back;
    TextView tv_available;
    static final String RATE_INFO = "rate_info";
    static final String RATE_KEY = "rate_key";
    FrameLayout rateLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_success);
        initview();
        // Assigned after initview, so the getFloatView getter returns null until this line has
        // run.
        floatAdLayout = (RelativeLayout) findViewById(R.id.floatAdLayout);
        floatAdLayout.setVisibility(View.GONE);
        initClick();

        if (!Locale.getDefault().getLanguage().equals("zh") && "huawei".equalsIgnoreCase("xiaomi")) {
        }

        TrackUtil.track("清理成功");
        TrackUtil.track("cleanup_master_e_id_06", "清理成功");
    }

    private void initview() {

        // A missing extra shows as empty text rather than the string "null".
        memory = getIntent().getStringExtra("memory");
        iv_clean_icon = (ImageView) findViewById(R.id.iv_clean_icon);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_available = (TextView) findViewById(R.id.tv_available);
        rateLayout = (FrameLayout) findViewById(R.id.rate_layout);

        tv_available.setText(memory == null ? "" : memory);
        // Must be assigned before shouldShowRateLayout, which changes this layout's visibility.
        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);
        shouldShowRateLayout();
        setImageAnima();
    }

    /**
     * Handles the rate and feedback buttons by view id, separate from the onClick listener below.
     */
    public void onCleanSuccessClick(View view) {
        switch (view.getId()) {
            case R.id.bt_rate:
                AppRater.defaultAppRater.goRating(this);
                break;
            case R.id.bt_feedback:
                startActivity(new Intent(this, FeedbackInputActivity.class));
                break;
        }
    }

    /**
     * RATE_KEY defaults to true, so the first visit shows the rating panel and writes false. Later
     * visits take the else branch and show the ad panel instead.
     */
    void shouldShowRateLayout() {
        SharedPreferences pref = getSharedPreferences(RATE_INFO, MODE_PRIVATE);
        final boolean first = pref.getBoolean(RATE_KEY, true);
        if (first) {
            floatLayout.setVisibility(View.GONE);
            rateLayout.setVisibility(View.VISIBLE);
            pref.edit().putBoolean(RATE_KEY, false).apply();
        } else {
            if (Locale.getDefault().getLanguage().equals("zh") || !"huawei".equalsIgnoreCase("xiaomi")) {
                floatLayout.setVisibility(View.VISIBLE);
                rateLayout.setVisibility(View.GONE);
            } else{
                floatLayout.setVisibility(View.GONE);
                rateLayout.setVisibility(View.VISIBLE);
                pref.edit().putBoolean(RATE_KEY, false).apply();
            }
        }
    }

    private void initClick() {
        iv_back.setOnClickListener(this);
        findViewById(R.id.iv_rate).setOnClickListener(this);
    }

    private void setImageAnima() {
        //图标放大缩小  不透明动画
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv_clean_icon, "scaleX", 0.1f, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv_clean_icon, "scaleY", 0.1f, 1);
        ObjectAnimator animalpha = ObjectAnimator.ofFloat(iv_clean_icon, "alpha", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(5000);
        //弹性插值器
        set.setInterpolator(new SpringScaleInterpolator(0.1f));
        set.playTogether(animatorX, animatorY, animalpha);
        set.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_rate:
                AppRater.defaultAppRater.promptToRateWithCustomDialog(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //广告处理
    private RelativeLayout floatLayout,floatAdLayout;

    /**
     * Of the ad slot getters, only getFloatView and getNativeSView return a view; the others
     * return null, and getAdType returns an empty array.
     */
    @Override
    public ViewGroup getBannerView() {//广告横栏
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
    public ViewGroup getVedioView() {//视频
        return null;
    }

    @Override
    public ViewGroup getInterstitalView() {//插屏
        return null;
    }

    @Override
    public String[] getAdType() {
        return new String[0];
    }
}
