/*
 * Static helpers that start looping view animations and restyle the status bar. startAnima and
 * startZuoYou build view Animations, and the rest build ObjectAnimators on translationX, rotation
 * or alpha that repeat forever with linear timing. Only startPropertyAnim keeps its animator, in
 * the static lanim field, so stopAnim can halt that rotation; the other animators are started and
 * not kept.
 */
package com.example.photoprivacy.secret.util;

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

   /**
    * Null until startPropertyAnim runs, and each later call replaces it, so stopAnim acts only on
    * the most recent rotation.
    */
   private  static ObjectAnimator lanim;

    public static void  startAnima(View imageView){
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1f);
        alphaAnimation1.setDuration(200);// 设置动画显示时间
        // A count of -1 repeats forever; with REVERSE the alpha runs from 0.1 to 1 and back, a
        // blink of 400 ms per full cycle.
        alphaAnimation1.setRepeatCount(-1);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(alphaAnimation1);
        alphaAnimation1.start();
    }

    /**
     * Sets a looping 400 ms shift of 50 to the left and back, then returns it; unlike startAnima
     * it never calls start, leaving that to the caller.
     */
    public static TranslateAnimation startZuoYou(View imageView){

        // 向左平移 50 后往返
        TranslateAnimation alphaAnimation1 = new TranslateAnimation(0,-50,0,0);
        alphaAnimation1.setDuration(400);// 设置动画显示时间
        alphaAnimation1.setRepeatCount(-1);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(alphaAnimation1);
        return alphaAnimation1;
    }

    /**
     * 左右往返移动.
     *
     * @param imageview    the imageview
     * @param mContext     the m context
     */
    public static void panLeftAndRight(final ImageView imageview, Context mContext) {
        // The view slides left by one eighth of the SizeUtil.getDeviceWidth value and back, so a
        // width of 1080 gives -135; one cycle lasts 50 * 2050 = 102500 ms.
        ObjectAnimator translation = ObjectAnimator.ofFloat(imageview, "translationX", 0.0f, (1f * -SizeUtil.getDeviceWidth(mContext)*1.0f / 8), 0.0f);
        translation.setRepeatCount(ObjectAnimator.INFINITE);
        translation.setInterpolator(new LinearInterpolator());
        translation.setDuration(50 * 2050L).start();
    }
    public static void youLeftAndRight(final ImageView imageview, Context mContext) {
        // Mirror of panLeftAndRight with a positive offset, so the view drifts right and back.
        ObjectAnimator translation = ObjectAnimator.ofFloat(imageview, "translationX", 0.0f, (1f * SizeUtil.getDeviceWidth(mContext)*1.0f / 8), 0.0f);
        translation.setRepeatCount(ObjectAnimator.INFINITE);
        translation.setInterpolator(new LinearInterpolator());
        translation.setDuration(50 * 2050L).start();
    }

    /**
     * 旋转动画.
     * @param imageview    the imageview
     * @param mContext     the m context
     */
    public static void rotatingAnimation(final ImageView imageview, Context mContext) {
        // Tilts 30 degrees counterclockwise and back over 302500 ms; mContext is not read.
        ObjectAnimator translation = ObjectAnimator.ofFloat(imageview, "rotation", 0.0f, -30, 0.0f);
        translation.setRepeatCount(ObjectAnimator.INFINITE);
        translation.setInterpolator(new LinearInterpolator());
        translation.setDuration(302500L).start();
    }

    /**
     * 透明.
     *
     * @param imageview the imageview
     */
    public static  void transparency(View imageview) {
        // Fades to 30% opacity and back every 2000 ms.
        ObjectAnimator translation = ObjectAnimator.ofFloat(imageview, "alpha", 1.0f, 0.3f, 1.0f);
        translation.setRepeatCount(ObjectAnimator.INFINITE);
        translation.setInterpolator(new LinearInterpolator());
        translation.setDuration(1000 * 2).start();
    }

    public static void startPropertyAnim(View mIvProgressWheel) {
        // 0 ~ 360
        // 把View看做属性动画的执行者,执行动画
        // 参1: 执行者
        // 参2: 修改什么属性
        // 参3: 初始值和最终值

        lanim = ObjectAnimator.ofFloat(mIvProgressWheel, "rotation", 0f, 360f);

        Interpolator linearInterpolator = new LinearInterpolator();//匀速
        lanim.setInterpolator(linearInterpolator);

        // 2. 设置动画执行的时间
        lanim.setDuration(1000);

        // 设置重复的次数
        lanim.setRepeatCount(Animation.INFINITE);

        // The listener only reads the current angle and does nothing with it.
        lanim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取正在执行的动画的当前的执行进度
                float value = (float) animation.getAnimatedValue();

            }
        });
        lanim.start();

    }
    /**
     * Requires startPropertyAnim to have run first, because lanim is otherwise null.
     */
    public static void stopAnim(){
        lanim.end();
        lanim.cancel();
    }
    /**
     * Window.setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS require API 21; the
     * annotation only silences the lint check and adds no version guard.
     */
    @SuppressLint("NewApi")
    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusColor);
        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        //让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child is the root view set by setContentView; it is null before any content
        // view is set, in which case the inset change is skipped.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            // Asks for insets to be dispatched again so the fitsSystemWindows change takes effect.
            ViewCompat.requestApplyInsets(mChildView);
        }
    }
}
