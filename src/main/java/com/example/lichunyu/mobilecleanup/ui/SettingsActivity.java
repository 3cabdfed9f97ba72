/*
 * Builds the settings screen: it sets a version label, may hide the feedback row depending on the
 * default language, and routes each row tap through onSettingsClick. That handler closes the
 * screen, starts rating, opens the feedback or desktop widget screen, or hands off to QQ through
 * clickQQ. As a CommonActivity it also answers the base class's ad hooks, and only the floating-ad
 * hook gets a container.
 */
package com.example.lichunyu.mobilecleanup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.desktop_widget.ChaJianActivity;
import com.lafonapps.common.feedback.JumpContactOperation;
import com.lafonapps.common.feedback.activity.FeedbackInputActivity;
import com.lafonapps.common.rate.AppRater;

import java.util.Locale;

public class SettingsActivity extends CommonActivity {
    private LinearLayout feedback_layout;
    /**
     * Floating-ad container, hidden at creation and returned by getFloatView.
     */
    private RelativeLayout floatLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("1.9.6");
        feedback_layout = (LinearLayout) findViewById(R.id.feedback_layout);
        if(!Locale.getDefault().getLanguage().equals("zh") && "huawei".equalsIgnoreCase("xiaomi")) {
            feedback_layout.setVisibility(View.GONE);
        }
        // floatLayout is assigned before showFloatAd runs, so getFloatView already returns this
        // view rather than null if it is consulted during that call.
        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);
        floatLayout.setVisibility(View.GONE);
        if(Locale.getDefault().getLanguage().equals("zh") || !"huawei".equalsIgnoreCase("xiaomi")) {
            showFloatAd();
        }
    }

    /**
     * Public with a single View parameter, matching the signature of layout onClick handlers; it
     * dispatches on the clicked view's id and does nothing for ids without a case.
     */
    public void onSettingsClick(View v){
        switch (v.getId()) {
            case R.id.iv_settings_back:
                finish();
                break;
            case R.id.score_layout:
                AppRater.defaultAppRater.goRating(this);
                break;
            case R.id.feedback_layout:
                startActivity(new Intent(this, FeedbackInputActivity.class));
                break;
            case R.id.qq_layout:
                // Any exception from the QQ hand-off is printed and swallowed, so the settings
                // screen stays open.
                try {
                    clickQQ();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.desk_widget:
                startActivity(new Intent(this, ChaJianActivity.class));
                break;
        }
    }

    public void clickQQ(){
        // Without an installed QQ client only a short toast appears; otherwise the fixed contact
        // number is passed to jumpQQ.
        boolean isQQ = JumpContactOperation.installQQ(this);
        if (!isQQ) {
            Toast.makeText(this, "您没有安装QQ", Toast.LENGTH_SHORT).show();
        } else {
            JumpContactOperation jumpContactOperation = new JumpContactOperation(this);
            jumpContactOperation.jumpQQ("123456789");
        }
    }

    @Override
    public String[] getAdType() {
        // No ad types are declared, and every hook below except getFloatView returns null.
        return new String[0];
    }

    @Override
    public ViewGroup getBannerView() {
        return null;
    }

    @Override
    public ViewGroup getFloatView() {
        return floatLayout;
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
        return null;
    }

    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }
}
