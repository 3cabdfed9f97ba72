/*
 * Shows the dialog_back layout as an untitled screen with cancel and confirm buttons. onCreate
 * binds the fields through ButterKnife, then initView looks the same ids up again and registers
 * this activity as their click listener. onClick closes the screen on cancel, and on confirm opens
 * SettingActivity before closing.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chenxiang.mobilephonecleaning.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class BackActivity extends ComeActivity implements View.OnClickListener {

    @Bind(R.id.fbt_cancel)
    FancyButton   fbtCancel;
    @Bind(R.id.fbt_confirm)
    FancyButton  fbtConfirm;
    @Bind(R.id.ll_common_dialog_double)
    LinearLayout llCommonDialogDouble;
    @Bind(R.id.ll_common_dialog_layout)
    RelativeLayout llCommonDialogLayout;
    @Bind(R.id.tv_common_dialog_hint)
    TextView       tvCommonDialogHint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_back);
        ButterKnife.bind(this);
        initView();


    }

    /**
     * These lookups reassign fields ButterKnife.bind already filled, so they need setContentView
     * to have run first. The hint text and both layouts get listeners too, but onClick matches
     * neither of their ids, so tapping them does nothing.
     */
    private void initView() {

        tvCommonDialogHint=(TextView)findViewById(R.id.tv_common_dialog_hint);
        tvCommonDialogHint.setOnClickListener(this);

        llCommonDialogDouble=(LinearLayout)findViewById(R.id.ll_common_dialog_double);
        llCommonDialogDouble.setOnClickListener(this);

        llCommonDialogLayout=(RelativeLayout) findViewById(R.id.ll_common_dialog_layout);
        llCommonDialogLayout.setOnClickListener(this);

        fbtConfirm = (FancyButton) this.findViewById(R.id.fbt_confirm);
        fbtCancel = (FancyButton) this.findViewById(R.id.fbt_cancel);
        fbtCancel.setOnClickListener(this);
        fbtConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fbt_cancel: {
                finish();
                break;
            }
            case R.id.fbt_confirm: {
                startActivity(new Intent(BackActivity.this, SettingActivity.class));
                // Calling finish after starting SettingActivity keeps this screen off the back
                // stack.
                finish();
                break;
            }
        }

    }

    /**
     * onStop and onDestroy only pass through to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
