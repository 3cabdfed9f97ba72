/*
 * Last step of changing the lock pin: a four-digit PinLockView with attached indicator dots
 * reports each completed entry to mPinLockListener. The entry is compared with the value stored
 * under "pin". A match saves it under "password" and returns to a new SettingActivity; a mismatch
 * shows an error and clears the pad. The back arrow and the hardware back key both open
 * PasswordCancellation instead of leaving.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.dialog.PasswordCancellation;
import com.example.chenxiang.mobilephonecleaning.manger.AppManager;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.example.chenxiang.mobilephonecleaning.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

/**
 * 修改密码的界面（最后一步）
 */

public class LastPasswordAvtivity extends ComeActivity implements View.OnClickListener {
    public static final String TAG = "LastPasswordAvtivity";

    @Bind(R.id.tv_verification)
    TextView tvVerification;
    @Bind(R.id.tv_last_password)
    TextView tvLastPassword;
    @Bind(R.id.indicator_dots)
    IndicatorDots indicatorDots;
    @Bind(R.id.pin_lock_view)
    PinLockView pinLockView;
    @Bind(R.id.rl_bg)
    RelativeLayout rlBg;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * onComplete is the only callback that acts; onEmpty and onPinChange do nothing.
     */
    private PinLockListener mPinLockListener = new PinLockListener() {//点击密码键盘的返回监听
        @Override
        public void onComplete(String pin) {
            // Defaults to an empty string, so when no "pin" value has been stored no four-digit
            // entry can match and the mismatch branch runs.
            String chagePin = (String) SharedPreferencesUtils.get(LastPasswordAvtivity.this, "pin", "");
            if (pin.equals(chagePin)) {
                ToastUtil.showToast(LastPasswordAvtivity.this,
                        getResources().getString(R.string.chageSucceed));
                SharedPreferencesUtils.put(LastPasswordAvtivity.this, "password", pin);
                // SettingActivity is passed to AppManager.finishActivity before a new one is
                // started, then this screen finishes.
                AppManager.finishActivity(SettingActivity.class);
                startActivity(new Intent(LastPasswordAvtivity.this, SettingActivity.class));
                finish();
            } else {
                // On a mismatch the screen stays open: the message replaces the label text and the
                // pad is reset so the user can enter the pin again.
                tvLastPassword.setText(getResources().getString(R.string.inconformity));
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_password);
        // ButterKnife fills the @Bind fields here; initView then looks up the same ids again and
        // registers the click listener.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        initView();
        initLock();
    }

    /**
     * Every view gets this activity as its click listener, but onClick only acts on iv_back;
     * clicks on the others do nothing.
     */
    private void initView() {
        tvVerification = (TextView) findViewById(R.id.tv_verification);
        tvVerification.setOnClickListener(this);
        tvLastPassword = (TextView) findViewById(R.id.tv_last_password);
        tvLastPassword.setOnClickListener(this);
        indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        indicatorDots.setOnClickListener(this);
        pinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        pinLockView.setOnClickListener(this);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        rlBg.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    private void initLock() {
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(mPinLockListener);
        // onComplete is called once this many digits, four, have been entered.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //手机屏幕的返回
            case R.id.iv_back:
                //弹出密码提示框
                PasswordCancellation passwordCancellation = new PasswordCancellation(this);
                passwordCancellation.show();
                break;
        }
    }

    //绑定手机的物理返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shows the same cancellation dialog as iv_back and keeps the key, so the screen stays
        // under the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //弹出密码提示框
            PasswordCancellation passwordCancellation = new PasswordCancellation(this);
            passwordCancellation.show();
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
