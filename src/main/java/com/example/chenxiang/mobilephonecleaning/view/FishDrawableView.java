/*
 * Draws a translucent white fish, an oval body with a triangular tail, and moves it in a straight
 * line to a target point. youdong sets the heading and starts a ValueAnimator whose updates move
 * the fish and redraw; onDraw paints it at the current position turned to that heading.
 */
package com.example.chenxiang.mobilephonecleaning.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 小鱼: a fish (body and tail) that swims in a straight line to the point youdong names.
 */
public class FishDrawableView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tail = new Path();
    private ValueAnimator animator;
    /**
     * fishX of -1 marks a fish not yet placed; the first youdong or onDraw puts it at the centre,
     * which needs the view laid out.
     */
    private float fishX = -1, fishY, angle;

    public FishDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(200, 255, 255, 255));
    }

    /**
     * 游动 to (x, y) in this view's coordinates.
     */
    public void youdong(int x, int y) {
        // Cancelling the running move leaves the fish where it stopped, so the new move starts
        // from there.
        stopYou();
        if (fishX < 0) {
            fishX = getWidth() / 2f;
            fishY = getHeight() / 2f;
        }
        final float fromX = fishX, fromY = fishY, dx = x - fishX, dy = y - fishY;
        // Heading in degrees for canvas.rotate, from the positive x axis with y pointing down;
        // e.g. a target straight below gives 90.
        angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                fishX = fromX + dx * f;
                fishY = fromY + dy * f;
                invalidate();
            }
        });
        animator.start();
    }

    public void stopYou() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fishX < 0) {
            fishX = getWidth() / 2f;
            fishY = getHeight() / 2f;
        }
        float size = Math.min(getWidth(), getHeight()) / 8f;
        canvas.save();
        canvas.translate(fishX, fishY);
        canvas.rotate(angle);
        canvas.drawOval(-size, -size / 2, size, size / 2, paint);
        tail.reset();
        tail.moveTo(-size * 0.8f, 0);
        tail.lineTo(-size * 1.6f, -size / 2);
        tail.lineTo(-size * 1.6f, size / 2);
        tail.close();
        canvas.drawPath(tail, paint);
        canvas.restore();
    }
}
