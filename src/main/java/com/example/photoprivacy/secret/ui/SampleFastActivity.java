/*
 * Shows a four-digit PIN pad over the activity_fast_sample layout and, once the PIN is complete,
 * stores it and closes. onCreate reads the isFast preference, binds the views and then wires the
 * pad, whose listener is where the screen writes state: the PIN under "password", isFast set to
 * false, then OptimizeNow.addPoints and AlbumCleaning.setPassword(true) before the activity
 * finishes.
 */
package com.example.photoprivacy.secret.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.photoprivacy.R;
import com.example.photoprivacy.secret.util.AlbumCleaning;
import com.example.photoprivacy.secret.util.OptimizeNow;
import com.example.photoprivacy.secret.util.SharedPreferencesUtils;
import com.example.photoprivacy.secret.util.ToastUtils;

public class SampleFastActivity extends ComeActivity {

    public static final String TAG = "PinLockView";
    RelativeLayout rlProtecting;
    TextView tvImport;
    IndicatorDots indicatorDots;
    PinLockView pinLockView;
    RelativeLayout rlBg;
    private boolean isFast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_sample);
        // Defaults to true when no value is stored; the completion callback later writes false.
        isFast = (boolean) SharedPreferencesUtils.get(this,"isFast",true);
        initView();
        // Must follow initView, since initLock uses the views that initView looks up.
        initLock();
    }

    private void initView() {
        rlProtecting = (RelativeLayout) findViewById(R.id.rl_protecting);
        tvImport = (TextView) findViewById(R.id.tv_import);
        indicatorDots = (IndicatorDots) findViewById(R.id.indicator_dots);
        pinLockView = (PinLockView) findViewById(R.id.pin_lock_view);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvImport.setText(getResources().getString(R.string.privacy_password));
    }

    private void initLock() {
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(mPinLockListener);
        // With a length of 4, onComplete fires as soon as the fourth digit is entered.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(getResources().getColor(R.color.white));
        indicatorDots.setIndicatorType(2);
    }

    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            ToastUtils.showToast(SampleFastActivity.this,getResources().getString(R.string.setting_success));
            // The PIN is saved as entered, with no confirmation step, before the flags change and
            // the activity closes.
            SharedPreferencesUtils.put(SampleFastActivity.this,"password",pin);
            SharedPreferencesUtils.put(SampleFastActivity.this,"isFast",false);
            OptimizeNow.addPoints(SampleFastActivity.this);
            AlbumCleaning.setPassword(SampleFastActivity.this,true);
            finish();
        }

        // Clearing or editing digits has no effect; only a finished PIN is acted on.
        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }
    };

}
