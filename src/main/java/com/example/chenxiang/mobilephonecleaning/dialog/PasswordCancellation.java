/*
 * Shows a full-screen dialog with a confirm button and a cancel button. Cancel only dismisses it.
 * Confirm finishes the activity passed in as context, finishes SettingActivity through AppManager,
 * starts a new SettingActivity and then dismisses. onCreate sets up the window and runs initView
 * before initListener, because the listeners attach to the buttons that initView finds.
 */
package com.example.chenxiang.mobilephonecleaning.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.activity.SettingActivity;
import com.example.chenxiang.mobilephonecleaning.manger.AppManager;

import mehdi.sakout.fancybuttons.FancyButton;

public class PasswordCancellation extends Dialog implements View.OnClickListener {
    private  Context context;
    private   View registerView;
    private FancyButton fbtCancel;
    private FancyButton fbtConfirm;
    private  int idColor;

    /**
     * The context must be an Activity, because confirming casts it to Activity when it is
     * finished.
     */
    public PasswordCancellation(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(R.drawable.hui_selector_result_btn);
        registerView = View.inflate(context, R.layout.passwroid_dialog_layout, null);
        setContentView(registerView);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initView();
        initListener();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initListener() {
        fbtCancel.setOnClickListener(this);
        fbtConfirm.setOnClickListener(this);
    }

    private void initView() {
        fbtConfirm = (FancyButton) findViewById(R.id.fbt_confirm);
        fbtCancel = (FancyButton) findViewById(R.id.fbt_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbt_cancel:
                dismiss();
                break;
            case R.id.fbt_confirm:
                // This cast throws ClassCastException if the dialog was built with a non-Activity
                // context.
                AppManager.finishActivity((Activity) context);
                // The steps run in this order: close the calling activity, close SettingActivity
                // through AppManager, then start a fresh SettingActivity from the same context.
                AppManager.finishActivity(SettingActivity.class);
                context.startActivity(new Intent(context,SettingActivity.class));
                // The dialog is dismissed last, after the new activity has been requested.
                dismiss();
                break;

        }
    }
}
