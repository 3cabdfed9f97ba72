/*
 * Draws a ring of evenly spaced dots in a square view and animates it in three states. The initial
 * state shows the full ring standing still. While scanning, a repeating integer animator sets how
 * many dots show, so the ring fills dot by dot. While cleaning, a repeating float animator turns
 * the whole view from 0 to 360 degrees. setCurrentState swaps the animators, whose listeners write
 * scanningValue or cleaningValue and request a redraw that onDraw reads.
 */
package com.example.lichunyu.mobilecleanup.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class CleanView extends View {

    static final String TAG = "CleanView";

    public static final int STATE_INIT = 0;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_CLEANING = 2;

    static final int DEFAULT_DOT_COUNT = 24;
    static final int DEFAULT_COLOR = 0xffffffff;
    static final int DEFAULT_DOT_RADIUS = 2;

    /**
     * Read by onDraw: STATE_INIT draws the full ring, STATE_SCANNING the partial ring, and any
     * other value the rotating ring.
     */
    int currentState = STATE_INIT;

    int dotCount = DEFAULT_DOT_COUNT;
    int color = DEFAULT_COLOR;
    /**
     * Field initializers run after View's constructor, so getResources() works here; 2 dp is
     * converted once, at the density seen during construction.
     */
    int dotRadius = dp2px(DEFAULT_DOT_RADIUS);

    int scanningValue = 0;
    float cleaningValue = 0;

    Paint paint;
    ValueAnimator scanningAnim;
    ValueAnimator cleaningAnim;


    public CleanView(Context context) {
        this(context, null);
    }

    public CleanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        init();
    }

    // 初始化画笔
    private void init() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 只支持为正方形的控件
        if (width >= height) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() / 2;
        int height = getHeight() / 2;
        canvas.save();
        // Moves the origin to the centre so dots can be placed by rotating about (0, 0); the
        // halved width and height act as the ring radius.
        canvas.translate(width, height);

        if (currentState == STATE_INIT) {
            // Resets any rotation left from cleaning so the still and scanning rings draw upright.
            setRotation(0F);
            drawInitState(canvas, width, height);
        } else if (currentState == STATE_SCANNING)  {
            setRotation(0F);
            drawScanningState(canvas, width, height);
        } else {
            drawCleaningState(canvas, width, height);
        }

        canvas.restore();
    }

    /**
     * 获取当前状态
     */
    public int getCurrentState() {
        return currentState;
    }

    /**
     * 设置当前状态
     */
    public void setCurrentState(@IntRange(from = STATE_INIT, to = STATE_CLEANING) int state) {
        // Stays at STATE_INIT while the animators are swapped and records the requested state only
        // at the end; postInvalidate only queues the redraw.
        currentState = STATE_INIT;
        postInvalidate();
        if (state == STATE_SCANNING) {
            stopAnimation();
            startScanningAnim();
        } else if (state == STATE_CLEANING) {
            stopAnimation();
            startCleaningAnim();
        } else {
            stopAnimation();
            postInvalidate();
        }

        currentState = state;
    }

    private void drawInitState(Canvas canvas, int width, int height) {
        if (canvas == null || height <= 0 || width <= 0) {
            return;
        }

        if (dotCount <= 0) {
            dotCount = DEFAULT_DOT_COUNT;
        }

        float cx, cy, degree;
        // Integer division: 24 dots are 15 degrees apart, while 7 dots would be 51 degrees apart,
        // leaving a 54-degree gap after the last one.
        degree = 360 / dotCount;
        cx = 0;
        // Puts each dot centre one radius inside the top edge: with a half-height of 100 px and a
        // 6 px radius, the centre is at y = -94 and the dot touches the edge.
        cy = -(height - dotRadius);
        for (int i = 0; i < dotCount; i++) {
            canvas.save();
            canvas.rotate(i * degree, 0, 0);
            canvas.drawCircle(cx, cy, dotRadius, paint);
            canvas.restore();
        }
    }

    private void drawScanningState(Canvas canvas, int width, int height) {
        if (canvas == null || height <= 0 || width <= 0) {
            return;
        }

        if (dotCount <= 0) {
            dotCount = DEFAULT_DOT_COUNT;
        }

        float cx, cy, degree;
        degree = 360 / dotCount;
        cx = 0;
        cy = -(height - dotRadius);
        // Draws dots 0 to scanningValue - 1 clockwise from the top; with 24 dots, values 24 and 25
        // both show a full ring, and the dot at 360 degrees covers the first.
        for (int i = 0; i < scanningValue; i++) {
            canvas.save();
            canvas.rotate(i * degree, 0, 0);
            canvas.drawCircle(cx, cy, dotRadius, paint);
            canvas.restore();
        }
    }

    private void drawCleaningState(Canvas canvas, int width, int height) {
        if (canvas == null || height <= 0 || width <= 0) {
            return;
        }

        drawInitState(canvas, width, height);
        // Rotates the View itself, not the canvas, so the ring spins about the view's pivot by
        // cleaningValue degrees.
        setRotation(cleaningValue);
    }

    void startScanningAnim() {
        ValueAnimator anim = getScanningAnim();
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation != null) {
                    try {
                        scanningValue = (int) animation.getAnimatedValue();
                    } catch (Exception e) {
                        scanningValue = 0;
                    }
                    postInvalidate();
                }
            }
        });
        anim.start();
    }

    void startCleaningAnim() {
        ValueAnimator anim = getCleaningAnim();
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation != null) {
                    try {
                        cleaningValue = (float) animation.getAnimatedValue();
                    } catch (Exception e) {
                        cleaningValue = 0F;
                    }
                    postInvalidate();
                }
            }
        });
        anim.start();
    }

    // 停止动画
    void stopAnimation() {
        if (scanningAnim != null) {
            scanningAnim.cancel();
        }

        if (cleaningAnim != null) {
            cleaningAnim.cancel();
        }
    }

    // 释放动画
    void releaseAnimation() {
        if (scanningAnim != null) {
            scanningAnim.cancel();
            scanningAnim = null;
        }

        if (cleaningAnim != null) {
            cleaningAnim.cancel();
            cleaningAnim = null;
        }
    }

    // 清理中状态动画
    ValueAnimator getCleaningAnim() {
        if (cleaningAnim == null) {
            cleaningAnim = ObjectAnimator.ofFloat(0F, 360F);
            cleaningAnim.setDuration(1500);
            cleaningAnim.setRepeatCount(ValueAnimator.INFINITE);
            cleaningAnim.setRepeatMode(ValueAnimator.RESTART);
        }
        return cleaningAnim;
    }

    // 扫描中状态动画
    ValueAnimator getScanningAnim() {
        if (scanningAnim == null) {
            // The count runs through 26 values (0 to 25 for 24 dots) in one second, easing in and
            // out. dotCount is read only when the animator is first built, so a later change
            // applies only after releaseAnimation.
            int count = dotCount + 2;
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = i;
            }

            scanningAnim = ObjectAnimator.ofInt(values);
            scanningAnim.setDuration(1000);
            scanningAnim.setRepeatCount(ValueAnimator.INFINITE);
            scanningAnim.setRepeatMode(ValueAnimator.RESTART);
        }
        return scanningAnim;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endlessly repeating animators so they stop posting redraws to a detached view;
        // the getters rebuild them if the view is used again.
        releaseAnimation();
    }

    private int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


}
