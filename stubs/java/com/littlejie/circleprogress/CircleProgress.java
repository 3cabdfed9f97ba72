// Stand-in for CircleProgress of the CircleProgress library (com.littlejie), which no registry serves
// here: a View drawing a 270-degree gauge, its arc filled to the value (0 to 100) in the given
// gradient colours, with the value as a percent in the middle.
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int[] mGradientColors = {Color.GREEN, Color.YELLOW, Color.RED};
    private float mValue;

    /**
     * Here attrs reach only the base view, so the library's XML settings such as value, maxValue
     * and arc colours are ignored.
     */
    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        // The stub fixes the range at 0 to 100, while the library's maximum can be set.
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setGradientColors(int[] gradientColors) {
        mGradientColors = gradientColors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mOval.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setShader(null);
        mArcPaint.setColor(Color.parseColor("#cccccc"));
        canvas.drawArc(mOval, 135, 270, false, mArcPaint);
        mArcPaint.setShader(new SweepGradient(cx, cy, mGradientColors, null));
        canvas.drawArc(mOval, 135, mValue * 2.7f, false, mArcPaint);
        mTextPaint.setTextSize(size / 5);
        canvas.drawText(Math.round(mValue) + "%", cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
