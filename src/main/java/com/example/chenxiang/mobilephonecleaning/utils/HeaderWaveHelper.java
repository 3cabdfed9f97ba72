/*
 * Drives a HeaderWaveView with one endless linear animator and moves an ImageView vertically so it
 * follows the front wave.
 */
package com.example.chenxiang.mobilephonecleaning.utils;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.example.chenxiang.mobilephonecleaning.view.HeaderWaveView;

/**
 * Runs the header waves and lets the image ride the front wave at the middle of the view.
 */
public class HeaderWaveHelper {
    private final HeaderWaveView waveView;
    private final ImageView imageView;
    /**
     * One cycle runs from 0 to 1 over 2000 ms and repeats forever, so the wave phase loops every
     * two seconds.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public HeaderWaveHelper(HeaderWaveView waveView, int colorBehind, int colorFront, ImageView imageView) {
        this.waveView = waveView;
        this.imageView = imageView;
        waveView.setColors(colorBehind, colorFront);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                HeaderWaveHelper.this.waveView.setShift((float) animation.getAnimatedValue());
                // The wave top is sampled at the horizontal centre; subtracting half the view
                // height gives the image's offset from the view's vertical middle.
                float top = HeaderWaveHelper.this.waveView.waveTop(HeaderWaveHelper.this.waveView.getWidth() / 2f);
                HeaderWaveHelper.this.imageView.setTranslationY(top - HeaderWaveHelper.this.waveView.getHeight() / 2f);
            }
        });
    }

    public void start() {
        // The isStarted check keeps a second start from restarting the cycle midway.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void cancel() {
        animator.cancel();
    }
}
