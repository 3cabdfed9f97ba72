package com.example.lichunyu.mobilecleanup.util;

import android.animation.TimeInterpolator;

/**
 * 弹性插值器: overshoots the end value and settles on it in damped swings. A smaller factor gives
 * shorter, quicker swings.
 */
public class SpringScaleInterpolator implements TimeInterpolator {

    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
