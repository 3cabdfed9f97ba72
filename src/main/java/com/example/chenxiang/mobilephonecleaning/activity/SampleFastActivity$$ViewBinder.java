/*
 * Looks up five views by id in source and casts each into the matching field of a
 * SampleFastActivity, and unbind sets the same five fields back to null. findRequiredView fails
 * when an id is missing from the layout, and the quoted field name is the text used in that
 * failure. castView converts each view to its field's type.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.example.chenxiang.mobilephonecleaning.R;

public class SampleFastActivity$$ViewBinder<T extends SampleFastActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_protecting, "field 'rlProtecting'");
    target.rlProtecting = finder.castView(view, R.id.rl_protecting, "field 'rlProtecting'");
    view = finder.findRequiredView(source, R.id.tv_import, "field 'tvImport'");
    target.tvImport = finder.castView(view, R.id.tv_import, "field 'tvImport'");
    view = finder.findRequiredView(source, R.id.indicator_dots, "field 'indicatorDots'");
    target.indicatorDots = finder.castView(view, R.id.indicator_dots, "field 'indicatorDots'");
    view = finder.findRequiredView(source, R.id.pin_lock_view, "field 'pinLockView'");
    target.pinLockView = finder.castView(view, R.id.pin_lock_view, "field 'pinLockView'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = finder.castView(view, R.id.rl_bg, "field 'rlBg'");
  }

  /**
   * Clearing the fields lets the views be freed along with the layout, even while the activity
   * object is still alive.
   */
  @Override public void unbind(T target) {
    target.rlProtecting = null;
    target.tvImport = null;
    target.indicatorDots = null;
    target.pinLockView = null;
    target.rlBg = null;
  }
}
