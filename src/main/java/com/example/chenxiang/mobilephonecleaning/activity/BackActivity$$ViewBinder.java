/*
 * Fills and clears the view fields of a BackActivity: bind looks up each of five ids in source,
 * casts the view to the field's type and stores it on target, and unbind sets the same five fields
 * back to null. The quoted strings name the field in the error raised when a view is missing or
 * has the wrong type.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chenxiang.mobilephonecleaning.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class BackActivity$$ViewBinder<T extends BackActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView makes a layout lacking any of these ids stop binding with an error rather
     * than leave a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_common_dialog_hint, "field 'tvCommonDialogHint'");
        target.tvCommonDialogHint = finder.castView(view, R.id.tv_common_dialog_hint, "field 'tvCommonDialogHint'");
        view = finder.findRequiredView(source, R.id.fbt_cancel, "field 'fbtCancel'");
        target.fbtCancel = finder.castView(view, R.id.fbt_cancel, "field 'fbtCancel'");
        view = finder.findRequiredView(source, R.id.fbt_confirm, "field 'fbtConfirm'");
        target.fbtConfirm = finder.castView(view, R.id.fbt_confirm, "field 'fbtConfirm'");
        view = finder.findRequiredView(source, R.id.ll_common_dialog_double, "field 'llCommonDialogDouble'");
        target.llCommonDialogDouble = finder.castView(view, R.id.ll_common_dialog_double, "field 'llCommonDialogDouble'");
        view = finder.findRequiredView(source, R.id.ll_common_dialog_layout, "field 'llCommonDialogLayout'");
        target.llCommonDialogLayout = finder.castView(view, R.id.ll_common_dialog_layout, "field 'llCommonDialogLayout'");
    }

    /**
     * Clearing the fields means target no longer holds on to views after its layout is gone.
     */
    @Override public void unbind(T target) {
        target.tvCommonDialogHint = null;
        target.fbtCancel = null;
        target.fbtConfirm = null;
        target.llCommonDialogDouble = null;
        target.llCommonDialogLayout = null;
    }
}
