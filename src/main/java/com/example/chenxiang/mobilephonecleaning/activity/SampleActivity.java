/*
 * Shows a four-digit PIN pad. Its listener compares each finished entry with the "password"
 * preference. A match opens the album and closes this screen, so going back does not return to the
 * pad. A mismatch shows the error text and clears the pad.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.jaeger.library.StatusBarUtil;

/**
 * Asks for the privacy PIN before the private album opens: the PIN saved by SampleFastActivity
 * opens DynamicPostActivity; any other is refused and the pad is cleared for another try.
 */
public class SampleActivity extends ComeActivity {
    private TextView tvImport;
    private PinLockView pinLockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_sample);
        // The status bar is made transparent so the pad's layout shows through behind it.
        StatusBarUtil.setTransparent(this);
        tvImport = (TextView) findViewById(R.id.tv_import);
        tvImport.setText("请输入隐私密码");
        IndicatorDots indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        pinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        pinLockView.attachIndicatorDots(indicatorDots);
        // The listener field has already been assigned, because field initialisers run before
        // onCreate.
        pinLockView.setPinLockListener(mPinLockListener);
        // onComplete fires once four digits are in, so each attempt is exactly four digits long.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(getResources().getColor(R.color.white));
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
    }

    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            String password = (String) SharedPreferencesUtils.get(SampleActivity.this, "password", "");
            if (pin.equals(password)) {
                startActivity(new Intent(SampleActivity.this, DynamicPostActivity.class));
                // Finishing here takes the lock screen off the back stack.
                finish();
            } else {
                tvImport.setText("密码错误，请重新输入");
                // Clears the dots and the digits entered, so the next four digits are a fresh
                // attempt.
                pinLockView.resetPinLockView();
            }
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }
    };
}
