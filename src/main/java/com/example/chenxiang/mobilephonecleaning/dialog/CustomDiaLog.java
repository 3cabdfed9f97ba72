/*
 * Shows a full-screen dialog whose single image button is tinted with the caller's color resource
 * and closes the dialog when tapped. onCreate configures the window, inflates the layout, then
 * calls initView before initListener, because the listener setup and the tinting use the buttons
 * that initView looks up.
 */
package com.example.chenxiang.mobilephonecleaning.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.chenxiang.mobilephonecleaning.R;

public class CustomDiaLog extends Dialog implements View.OnClickListener {
    private  Context context;
    private   View registerView;
    private  ImageButton cancel;
    private  ImageView tubg;
    private  ImageButton ok_btn;
    /**
     * A color resource id, resolved with ContextCompat.getColor when the button icon is tinted.
     */
    private  int idColor;

    public CustomDiaLog(Context context,int idColor) {
        super(context);
        this.context=context;
        this.idColor=idColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(R.drawable.hui_selector_result_btn);
        registerView = View.inflate(context, R.layout.custom_dialog_layout, null);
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
        cancel.setOnClickListener(this);
        // tint the button icon with the theme color
        Drawable up2 = ContextCompat.getDrawable(context, R.drawable.ic_scanning_cancel);
        // Wrapping through DrawableCompat gives a drawable that honors setTint on older platform
        // versions too, so the icon takes the color from idColor.
        Drawable drawableUp2 = DrawableCompat.wrap(up2);
        DrawableCompat.setTint(drawableUp2, ContextCompat.getColor(context,idColor));
        ok_btn.setImageDrawable(drawableUp2);
    }

    private void initView() {
        // Both cancel and ok_btn are looked up from R.id.ok_btn, so the click listener registered
        // through cancel fires when the tinted button is tapped.
        cancel = (ImageButton) findViewById(R.id.ok_btn);
        tubg=(ImageView)findViewById(R.id.tubg);
        ok_btn=(ImageButton) findViewById(R.id.ok_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only this id is handled; a click from any other view falls through the switch and
            // does nothing.
            case R.id.ok_btn:
                dismiss();
                break;
        }
    }
}
