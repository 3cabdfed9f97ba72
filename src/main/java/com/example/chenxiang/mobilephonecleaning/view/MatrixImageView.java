/*
 * An image view that feeds every touch to a GestureDetector and reports each confirmed single tap
 * to its listener by way of performClick.
 */
package com.example.chenxiang.mobilephonecleaning.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** A full-screen photo that tells its OnSingleTapListener when it is tapped once. */
public class MatrixImageView extends AppCompatImageView {
    private OnSingleTapListener onSingleTapListener;
    private final GestureDetector gestureDetector;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is needed, or the detector gets no later events of the
                // gesture and never confirms a tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap, so a double
                // tap reports nothing.
                return performClick();
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the detector alone, bypassing the image view's own click and long-click
        // handling.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (onSingleTapListener != null) {
            onSingleTapListener.onSingleTap();
        }
        return true;
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
