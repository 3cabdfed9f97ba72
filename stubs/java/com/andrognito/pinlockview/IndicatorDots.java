// Stand-in for IndicatorDots of the PinLockView library (com.andrognito), which no registry serves
// here: a row of dots, one per PIN digit, filled as the attached PinLockView collects digits.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorDots extends View {
    /** FIXED draws a ring for every place and fills the typed ones; FILL_WITH_ANIMATION draws only the typed digits. */
    public interface IndicatorType {
        int FIXED = 0;
        int FILL_WITH_ANIMATION = 2;
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDot;
    private int mPinLength = 4;
    private int mFilled;
    private int mIndicatorType = IndicatorType.FIXED;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDot = 14 * getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mDot / 7);
    }

    public void setIndicatorType(int type) {
        mIndicatorType = type;
        invalidate();
    }

    void setPinLength(int pinLength) {
        mPinLength = pinLength;
        requestLayout();
        invalidate();
    }

    void updateDot(int filled) {
        mFilled = filled;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mDot * (2 * mPinLength - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) mDot + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mDot / 2 - mPaint.getStrokeWidth();
        float left = (getWidth() - mDot * (2 * mPinLength - 1)) / 2 + mDot / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < mPinLength; i++) {
            float x = left + i * 2 * mDot;
            if (i < mFilled) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, radius, mPaint);
            } else if (mIndicatorType == IndicatorType.FIXED) {
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(x, y, radius, mPaint);
            }
        }
    }
}
