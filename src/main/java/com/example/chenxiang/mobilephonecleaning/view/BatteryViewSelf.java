/*
 * Draws a battery scaled to the view: an outline with a terminal at the right and an inner bar
 * whose length follows the level, each setter redrawing.
 */
package com.example.chenxiang.mobilephonecleaning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 电池图: an outlined battery filled to the power level; green while charging, red at 20% and below.
 */
public class BatteryViewSelf extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean charging;
    private int power;

    public BatteryViewSelf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    public void setPower(int power) {
        // Clamped to 0..100 so the bar never runs past the body or backwards; e.g. 130 becomes
        // 100.
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), stroke = h / 12, head = w / 14;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(stroke, stroke, w - head - stroke, h - stroke, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - head - stroke, h / 3, w, h * 2 / 3, paint);
        paint.setColor(charging ? Color.rgb(76, 217, 100) : power <= 20 ? Color.rgb(240, 72, 75) : Color.WHITE);
        float inner = 2.5f * stroke;
        // The bar starts 2.5 stroke widths in and spans the inner width times power/100; e.g. at
        // w=140, h=60 the stroke is 5, head 10, inner 12.5, and 50% draws from 12.5 to 12.5 +
        // (140-10-25) * 0.5 = 65.
        canvas.drawRect(inner, inner, inner + (w - head - 2 * inner) * power / 100f, h - inner, paint);
    }
}
