/*
 * Runs the pad in two stages, switched by the verified flag. The first finished entry is checked
 * against the "password" preference. After a match, the next finished entry is taken as the new
 * PIN. The layout and the pad are set up only when a password exists. Otherwise the screen
 * forwards at once and closes without showing anything.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.jaeger.library.StatusBarUtil;

/**
 * 修改密码的界面（第一步）: checks the current PIN, then takes the new one, keeps it as "pin" and
 * hands on to LastPasswordAvtivity, which asks for it again. With no PIN set, SampleFastActivity
 * sets the first one.
 */
public class VerificationActivity extends ComeActivity implements View.OnClickListener {
    private TextView tvLastPassword;
    private PinLockView pinLockView;
    private String password;
    /**
     * False until the old PIN has been matched. It never returns to false, so one correct entry is
     * enough.
     */
    private boolean verified;

    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            if (!verified) {
                // A wrong old PIN leaves the flag false and clears the pad, so the next entry is
                // checked against the old PIN again. A correct one switches the prompt and clears
                // the pad for the new PIN.
                verified = pin.equals(password);
                tvLastPassword.setText(verified ? "请输入新密码" : "原密码错误，请重新输入");
                pinLockView.resetPinLockView();
                return;
            }
            // Only the "pin" preference is written; "password" is not changed by this screen.
            SharedPreferencesUtils.put(VerificationActivity.this, "pin", pin);
            startActivity(new Intent(VerificationActivity.this, LastPasswordAvtivity.class));
            finish();
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any layout, because an empty value means this screen is never shown.
        password = (String) SharedPreferencesUtils.get(this, "password", "");
        if (password.isEmpty()) {
            // with no PIN set yet, the album's own set-up makes one and locks the album with it
            startActivity(new Intent(this, SampleFastActivity.class));
            finish();
            return;
        }
        // Reached only when a password exists, so the views and the listener are set up only then.
        setContentView(R.layout.activity_last_password);
        StatusBarUtil.setTransparent(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvLastPassword = (TextView) findViewById(R.id.tv_last_password);
        tvLastPassword.setText("请输入原密码");

        IndicatorDots indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        pinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(mPinLockListener);
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view with this listener, so any click just closes the screen.
        finish();
    }
}
