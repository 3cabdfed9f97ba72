/*
 * Connects the nine view fields of a SettingActivity to the views with matching resource ids, and
 * clears them again. bind looks up each id in the source, casts the view to the field's declared
 * type and stores it on the target. unbind nulls each of the same fields, so the target no longer
 * holds those views. bind needs the layout already inflated, which is why SettingActivity calls
 * ButterKnife.bind only after setContentView.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.chenxiang.mobilephonecleaning.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView requires the id to exist in the source, and castView converts
   * the result to the field's type. The quoted text names the field in the error raised when
   * either step fails, so a missing or mistyped id fails here rather than later as a null or cast
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rl_lock, "field 'rlLock'");
    target.rlLock = finder.castView(view, R.id.rl_lock, "field 'rlLock'");
    view = finder.findRequiredView(source, R.id.rl_pingfen, "field 'rlPingfen'");
    target.rlPingfen = finder.castView(view, R.id.rl_pingfen, "field 'rlPingfen'");
    view = finder.findRequiredView(source, R.id.rl_opinion, "field 'rlOpinion'");
    target.rlOpinion = finder.castView(view, R.id.rl_opinion, "field 'rlOpinion'");
    view = finder.findRequiredView(source, R.id.fbt_da, "field 'fbtDa'");
    target.fbtDa = finder.castView(view, R.id.fbt_da, "field 'fbtDa'");
    view = finder.findRequiredView(source, R.id.fbt_super, "field 'fbtSuper'");
    target.fbtSuper = finder.castView(view, R.id.fbt_super, "field 'fbtSuper'");
    view = finder.findRequiredView(source, R.id.rl_volume, "field 'rlVolume'");
    target.rlVolume = finder.castView(view, R.id.rl_volume, "field 'rlVolume'");
    view = finder.findRequiredView(source, R.id.rl_leiji, "field 'rlLeiji'");
    target.rlLeiji = finder.castView(view, R.id.rl_leiji, "field 'rlLeiji'");
    view = finder.findRequiredView(source, R.id.rl_wenjuan, "field 'rlWenjuan'");
    target.rlWenjuan = finder.castView(view, R.id.rl_wenjuan, "field 'rlWenjuan'");
  }

  /**
   * Clears the fields in the same set that bind fills, so a field added to one method must also be
   * added to the other.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.rlLock = null;
    target.rlPingfen = null;
    target.rlOpinion = null;
    target.fbtDa = null;
    target.fbtSuper = null;
    target.rlVolume = null;
    target.rlLeiji = null;
    target.rlWenjuan = null;
  }
}
