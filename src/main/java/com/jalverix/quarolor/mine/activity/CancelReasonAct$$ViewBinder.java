package com.jalverix.quarolor.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.mine.listener.CancelReasonClickListener;

/**
 * Binds the reason input, the counter and the submit button of CancelReasonAct.
 */
public class CancelReasonAct$$ViewBinder<T extends CancelReasonAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_cancel, "field 'etCancel'");
        target.etCancel = finder.castView(view, R.id.et_cancel, "field 'etCancel'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'goOnclick'");
        view.setOnClickListener(new CancelReasonClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.etCancel = null;
        target.tvNum = null;
    }
}
