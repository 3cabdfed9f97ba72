package com.example.chenxiang.mobilephonecleaning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头部波浪: two sine waves along the bottom edge, the one behind a half wave ahead of the front.
 */
public class HeaderWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int colorBehind;
    private int colorFront;
    private float shift;

    public HeaderWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int colorBehind, int colorFront) {
        this.colorBehind = colorBehind;
        this.colorFront = colorFront;
        invalidate();
    }

    /**
     * @param shift the phase, 0..1 of a wave length
     */
    public void setShift(float shift) {
        this.shift = shift;
        invalidate();
    }

    /**
     * The top of the front wave at x.
     */
    public float waveTop(float x) {
        return waveY(x, shift);
    }

    private float waveY(float x, float phase) {
        return getHeight() / 2f + getHeight() / 6f * (float) Math.sin(2 * Math.PI * (x / getWidth() + phase));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, colorBehind, shift + 0.5f);
        drawWave(canvas, colorFront, shift);
    }

    private void drawWave(Canvas canvas, int color, float phase) {
        int w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, waveY(x, phase));
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
