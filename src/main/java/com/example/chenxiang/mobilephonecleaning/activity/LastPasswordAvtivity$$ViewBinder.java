/*
 * Binds the six view fields of LastPasswordAvtivity to their layout views for ButterKnife, and
 * clears them again on unbind.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.example.chenxiang.mobilephonecleaning.R;

public class LastPasswordAvtivity$$ViewBinder<T extends LastPasswordAvtivity> implements ButterKnife.ViewBinder<T> {
    public LastPasswordAvtivity$$ViewBinder() {
    }

    /**
     * For each field, findRequiredView looks up the view by id in source and castView converts it
     * to the field's type; the quoted field name is what ButterKnife reports if the view is
     * missing or has the wrong type, so binding fails at once instead of leaving a null field.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.tv_verification, "field \'tvVerification\'");
        target.tvVerification = (TextView) finder.castView(view, R.id.tv_verification, "field \'tvVerification\'");
        view = (View) finder.findRequiredView(source, R.id.tv_last_password, "field \'tvLastPassword\'");
        target.tvLastPassword = (TextView) finder.castView(view, R.id.tv_last_password, "field \'tvLastPassword\'");
        view = (View) finder.findRequiredView(source, R.id.indicator_dots, "field \'indicatorDots\'");
        target.indicatorDots = (IndicatorDots) finder.castView(view, R.id.indicator_dots, "field \'indicatorDots\'");
        view = (View) finder.findRequiredView(source, R.id.pin_lock_view, "field \'pinLockView\'");
        target.pinLockView = (PinLockView) finder.castView(view, R.id.pin_lock_view, "field \'pinLockView\'");
        view = (View) finder.findRequiredView(source, R.id.rl_bg, "field \'rlBg\'");
        target.rlBg = (RelativeLayout) finder.castView(view, R.id.rl_bg, "field \'rlBg\'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field \'ivBack\'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field \'ivBack\'");
    }

    /**
     * Sets every bound field back to null so the target no longer holds its views; any later use
     * of those fields on target throws NullPointerException.
     */
    public void unbind(T target) {
        target.tvVerification = null;
        target.tvLastPassword = null;
        target.indicatorDots = null;
        target.pinLockView = null;
        target.rlBg = null;
        target.ivBack = null;
    }
}
