// Stand-in for WaveProgress of the CircleProgress library (com.littlejie), which no registry serves
// here: a round View filled with a wave up to the value (0 to 100), with the value as a percent.
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCircle = new Path();
    private final Path mWave = new Path();
    private float mValue;

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawCircle(cx, cy, r, mPaint);
        // The water: a sine wave whose mean level stands at the value, clipped to the circle.
        float level = cy + r - 2 * r * mValue / 100;
        float amplitude = mValue > 0 && mValue < 100 ? r / 12 : 0;
        mWave.reset();
        mWave.moveTo(cx - r, cy + r);
        for (float x = cx - r; x <= cx + r; x += 2) {
            mWave.lineTo(x, level + amplitude * (float) Math.sin((x - cx + r) / r * 2 * Math.PI));
        }
        mWave.lineTo(cx + r, cy + r);
        mWave.close();
        mCircle.reset();
        mCircle.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mCircle);
        mPaint.setColor(Color.parseColor("#5ade94"));
        canvas.drawPath(mWave, mPaint);
        canvas.restore();
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(size / 5);
        canvas.drawText(Math.round(mValue) + "%", cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
