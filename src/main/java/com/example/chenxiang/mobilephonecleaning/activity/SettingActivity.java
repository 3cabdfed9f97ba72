/*
 * Drives the settings screen, a single click handler that opens other screens and switches between
 * two background colours. onCreate inflates the layout, binds the views, registers this activity
 * as their click listener and paints the background from the stored "huanfu" flag. onClick
 * dispatches on the view id: back finishes, lock opens VerificationActivity, the two FancyButtons
 * store the flag and repaint, the rating row opens a store page, the opinion row sends mail and
 * rl_wenjuan may show a questionnaire. The layout must be inflated before any view lookup.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.utils.SendMailUtility;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.lafonapps.common.feedback.activity.WenJuanActivity;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Every clickable view shares this one listener, so onClick tells the views apart only by id.
 */
public class SettingActivity extends ComeActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_lock)
    RelativeLayout rlLock;
    @Bind(R.id.rl_pingfen)
    RelativeLayout rlPingfen;
    @Bind(R.id.rl_opinion)
    RelativeLayout rlOpinion;
    @Bind(R.id.fbt_da)
    FancyButton fbtDa;
    @Bind(R.id.fbt_super)
    FancyButton fbtSuper;
    @Bind(R.id.rl_volume)
    RelativeLayout rlVolume;
    @Bind(R.id.rl_leiji)
    RelativeLayout rlLeiji;
    @Bind(R.id.rl_wenjuan)
    RelativeLayout rlWenjuan;
    /**
     * Not bound by ButterKnife; initView looks both up, and they must be set before skinChange
     * paints them.
     */
    private LinearLayout shezhibg;
    private RelativeLayout titiebg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind and initView, because both look views up in the layout
        // inflated here.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initView();
        setonClick();
    }


    private void initView() {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        rlLock = (RelativeLayout) findViewById(R.id.rl_lock);
        rlLock.setOnClickListener(this);

        rlPingfen = (RelativeLayout) findViewById(R.id.rl_pingfen);
        rlPingfen.setOnClickListener(this);

        rlOpinion = (RelativeLayout) findViewById(R.id.rl_opinion);
        rlOpinion.setOnClickListener(this);

        rlVolume = (RelativeLayout) findViewById(R.id.rl_volume);
        rlVolume.setOnClickListener(this);

        rlLeiji = (RelativeLayout) findViewById(R.id.rl_leiji);
        rlLeiji.setOnClickListener(this);

        rlWenjuan = (RelativeLayout) findViewById(R.id.rl_wenjuan);
        rlWenjuan.setOnClickListener(this);

        shezhibg = (LinearLayout) findViewById(R.id.shezhibg);
        titiebg = (RelativeLayout) findViewById(R.id.titiebg);

        fbtDa = (FancyButton) findViewById(R.id.fbt_da);
        fbtSuper = (FancyButton) findViewById(R.id.fbt_super);
        fbtDa.setOnClickListener(this);
        fbtSuper.setOnClickListener(this);
        // The default of false means a first launch, with no stored value, paints with
        // skinChange(0).
        boolean isHuanFu = (boolean) SharedPreferencesUtils.get(SettingActivity.this, "huanfu", false);
        if (isHuanFu == false) {
            skinChange(0);
        } else {
            skinChange(1);
        }
    }

    private void setonClick() {
        ivBack.setOnClickListener(this);
        rlLock.setOnClickListener(this);
        rlPingfen.setOnClickListener(this);
        rlOpinion.setOnClickListener(this);
        rlLeiji.setOnClickListener(this);
        rlWenjuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no case below, such as rl_volume, produces no action even though it has a
        // listener.
        switch (v.getId()) {
            //返回按键
            case R.id.iv_back:
                finish();
                break;
            //锁屏
            case R.id.rl_lock:
                Intent intent = new Intent(SettingActivity.this, VerificationActivity.class);
                // Passes the int extra "type" with value 5 for VerificationActivity to read.
                intent.putExtra("type", 5);
                SettingActivity.this.startActivity(intent);

                break;
            //换肤
            case R.id.fbt_da:
                retainTag(2);
                break;
            //恢复默认皮肤
            case R.id.fbt_super:
                retainTag(3);
                break;
            //评分
            case R.id.rl_pingfen:
                // Builds a market: URI for this app's own package name, which an installed store
                // app can open to show the rating page.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intentpf = new Intent(Intent.ACTION_VIEW, uri);
                // Starts the store screen in its own task rather than on top of this activity's
                // task.
                intentpf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intentpf);
                } catch (ActivityNotFoundException e) {
                    // No store app is installed, so the tap does nothing.
                }
                break;
            //意见反馈
            case R.id.rl_opinion:
                onClickYiJianFanKui();
                break;
            case R.id.rl_wenjuan:
             sendEmail();
                break;

        }
    }

    private void sendEmail() {
        boolean isQuestionnaire = WenJuanActivity.isCurrentVersionQuestionnaire(SettingActivity.this);
        // The questionnaire is shown only when the current version is not already marked as having
        // one; otherwise the tap does nothing.
        if (!isQuestionnaire) {
            WenJuanActivity.present(SettingActivity.this, "https://www.wenjuan.in/s/jIjMZv/");
        }
    }

    public void onClickYiJianFanKui() {
        SendMailUtility.getInstance(this).sendEmail();
    }

    /**
     * A value of 2 stores true and paints colour 1, and 3 stores false and paints colour 0; any
     * other value changes nothing. The flag is written before painting so that the next onCreate,
     * through initView, restores the same colours.
     */
    private void retainTag(int volume) {
        if (volume == 2) {
            SharedPreferencesUtils.put(this, "huanfu", true);
            skinChange(1);
        }
        if (volume == 3) {
            SharedPreferencesUtils.put(this, "huanfu", false);
            skinChange(0);
        }
    }

    /**
     * Paints both containers with the same colour resource: nanshe for 0, wifi_acclerate_red for
     * 1; any other pos leaves them as they are.
     */
    private void skinChange(int pos) {
        if (pos == 0) {
            shezhibg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            titiebg.setBackgroundColor(getResources().getColor(R.color.nanshe));
        } else if (pos == 1) {
            shezhibg.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_red));
            titiebg.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_red));
        }
    }

    /**
     * Styles each button independently, using the highlighted colours when its flag is true and
     * the dim colours otherwise. For example, seletorBg(x, true, false) highlights fbtDa and dims
     * fbtSuper. Background, text and border are set together for each button.
     */
    public void seletorBg(boolean three, boolean one, boolean nodelay) {
        if (one) {
            fbtDa.setBackgroundColor(Color.parseColor("#5ade94"));
            fbtDa.setTextColor(Color.parseColor("#ffffff"));
            fbtDa.setBorderColor(Color.parseColor("#5ade94"));
        } else {
            fbtDa.setBackgroundColor(Color.parseColor("#0a0a0a"));
            fbtDa.setTextColor(Color.parseColor("#909090"));
            fbtDa.setBorderColor(Color.parseColor("#909090"));
        }
        if (nodelay) {
            fbtSuper.setBackgroundColor(Color.parseColor("#5ade94"));
            fbtSuper.setTextColor(Color.parseColor("#ffffff"));
            fbtSuper.setBorderColor(Color.parseColor("#5ade94"));
        } else {
            fbtSuper.setBackgroundColor(Color.parseColor("#0a0a0a"));
            fbtSuper.setTextColor(Color.parseColor("#909090"));
            fbtSuper.setBorderColor(Color.parseColor("#909090"));

        }
    }

    @Override
    protected void onResume() {
        // Adds nothing to the superclass; the background is applied in initView and on button
        // clicks, not here.
        super.onResume();
    }
}
