/*
 * Lets the user set a four-digit privacy PIN. onCreate inflates the layout, binds the views, reads
 * the isFast preference (true when unset) and then sets up the PIN pad with indicator dots. When
 * the last digit is entered, the listener saves the PIN, writes isFast as false, calls
 * OptimizeNow.addPoints and AlbumCleaning.setPassword, and closes the screen.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.AlbumCleaning;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.OptimizeNow;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.example.chenxiang.mobilephonecleaning.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

public class SampleFastActivity extends ComeActivity {
    public static final String TAG = "PinLockView";
    @Bind(R.id.tv_import)
    TextView tvImport;
    @Bind(R.id.indicator_dots)
    IndicatorDots indicatorDots;
    @Bind(R.id.pin_lock_view)
    PinLockView pinLockView;
    @Bind(R.id.rl_protecting)
    RelativeLayout rlProtecting;
    @Bind(R.id.rl_bg)
    RelativeLayout rlBg;

    private boolean isFast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_sample);
        // Binding must follow setContentView, because it finds the views in the inflated layout.
        // It must also come before initView and initLock, which use the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);

        isFast = (boolean) SharedPreferencesUtils.get(this, "isFast", true);
        initView();
        initLock();
    }

    private void initView() {
        tvImport.setText("请设置隐私密码");
    }

    /**
     * 锁屏的初始化
     */
    private void initLock() {
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(mPinLockListener);
        // The length sets when onComplete fires: after the fourth digit, with the full PIN as its
        // argument. The dots attached above show how many digits have been entered.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(getResources().getColor(R.color.white));
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
    }

    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            ToastUtil.showToast(SampleFastActivity.this, "设置成功");
            SharedPreferencesUtils.put(SampleFastActivity.this, "password", pin);
            // Writing false records that a password now exists; the default of true applies only
            // while the preference has never been written.
            SharedPreferencesUtils.put(SampleFastActivity.this, "isFast", false);
            OptimizeNow.addPoints(SampleFastActivity.this);
            AlbumCleaning.setPassword(SampleFastActivity.this, true);
            finish();
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {

        }
    };
}
