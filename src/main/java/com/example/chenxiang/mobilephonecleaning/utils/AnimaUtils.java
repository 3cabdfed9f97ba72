/*
 * Static helpers that start view animations and recolour the status bar. startAnima and
 * startZuoYou use the older view Animation classes, while the other animation helpers drive
 * properties such as translationX, rotation and alpha with ObjectAnimator, mostly looping forever.
 * startPropertyAnim keeps its animator in a shared static field so stopAnim can end it later.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimaUtils {
    public static void startAnima(View view){
        // Fades from 10% to full opacity in 200 ms; REVERSE with infinite repeats makes it pulse
        // back and forth.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f,1f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setRepeatCount(-1);//设置重复次数
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }
    public static TranslateAnimation startZuoYou(View view){
        // Slides the view 50 pixels left over 400 ms and back, repeating forever; it is returned
        // so the caller can control it.
        TranslateAnimation animation=new TranslateAnimation(0f,-50,0f,0f);
        animation.setDuration(400);
        animation.setRepeatCount(-1);//设置重复次数
        animation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(animation);
        return animation;
    }
    public static void panLeftAndRight(ImageView iv, Context context) {


        // Moves left by one eighth of the device width and back, e.g. 135 px on a 1080 px wide
        // screen, over one 102.5 second cycle.
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "translationX", 0.0F,
                (float) -SizeUtil.getDeviceWidth(context) * 1 / 8, 0.0F);

        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(100 * 1000 + 2500).start();
    }
    public static void youLeftAndRight(ImageView iv, Context context) {

        // Same motion as panLeftAndRight, but to the right.
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "translationX", 0.0F,
                (float)  SizeUtil.getDeviceWidth(context) * 1 / 8, 0.0F);

        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(100 * 1000 + 2500).start();
    }
    public static void rotatingAnimation(ImageView iv,Context context) {

        // Tilts 30 degrees counter-clockwise and back; one cycle lasts 302.5 seconds (300 * 1000 +
        // 2500 ms).
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "rotation", 0, -30f,0f);

        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300 * 1000 + 2500).start();
    }

    public static void transparency(View iv) {

        // Dims to 30% opacity and back every 2 seconds, repeating forever.
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0.3f,1f);

        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(2000).start();
    }
    /**
     * Shared by startPropertyAnim and stopAnim; each start replaces it, so stopAnim only reaches
     * the most recent animator and needs startPropertyAnim to have run first.
     */
    private static ObjectAnimator lanim;

    public static void startPropertyAnim(View view) {
        // One full clockwise turn per second at constant speed, repeating indefinitely.
        lanim=ObjectAnimator.ofFloat(view, "rotation", 0F, 360F);
        Interpolator interpolator = new LinearInterpolator();
        lanim.setInterpolator(interpolator );
        lanim.setDuration(1000);
        lanim.setRepeatCount(-1);
        lanim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x =((Float) animation.getAnimatedValue()).floatValue();
            }
        });
        lanim.start();
    }
    public static void stopAnim() {
        lanim.end();
        lanim.cancel();
    }
    @SuppressLint("NewApi")
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Window.setStatusBarColor exists only from API 21, which is why the NewApi lint check is
        // suppressed; running this on older devices would fail at that call.
        Window window = activity.getWindow();
        // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(statusColor);
        // 设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // 让 view 不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // Only the first child of the content frame is adjusted; if the layout has none, the
        // insets step is skipped.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }
}
