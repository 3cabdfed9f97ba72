// Stand-in for SectorProgressView of the SectorProgressView library (com.timqi), which no registry
// serves here: a View drawing a round pie whose foreground sector covers the given percent.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SectorProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mBgColor = Color.parseColor("#e5e5e5");
    private int mFgColor = Color.parseColor("#ff765c");
    private float mPercent;

    /**
     * XML attributes such as percent or colours are ignored in this stub, unlike the library,
     * which reads them from the layout.
     */
    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** percent: 0 to 100. */
    public void setPercent(float percent) {
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setFgColor(int color) {
        mFgColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mOval.set(left, top, left + size, top + size);
        mPaint.setColor(mBgColor);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(mFgColor);
        canvas.drawArc(mOval, -90, mPercent * 3.6f, true, mPaint);
    }
}
