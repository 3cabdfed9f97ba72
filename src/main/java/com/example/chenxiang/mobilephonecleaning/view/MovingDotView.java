/*
 * Animates five dots running left to right across the view, redrawing each frame while it is
 * visible.
 */
package com.example.chenxiang.mobilephonecleaning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 移动的点: a row of dots that keeps running across the view while it is shown.
 */
public class MovingDotView extends View {
    private static final int DOTS = 5;
    private static final long PERIOD = 2400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MovingDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), radius = getHeight() / 10f;
        // The position comes from the clock, not stored state, so one pass takes 2400 ms at any
        // frame rate.
        float phase = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        for (int i = 0; i < DOTS; i++) {
            // Dots sit a fifth of the width apart and fade with sin(pi*p); e.g. at phase 0.1 the
            // third dot has p=0.5, centred and opaque.
            float p = (phase + i / (float) DOTS) % 1f;
            paint.setAlpha((int) (255 * Math.sin(Math.PI * p)));
            canvas.drawCircle(p * w, getHeight() / 2f, radius, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
