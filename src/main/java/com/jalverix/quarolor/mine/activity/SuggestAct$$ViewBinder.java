/*
 * Binds SuggestAct's views. bind looks up the two required EditTexts and casts them into the
 * target's public fields, then attaches a SuggestClickListener, built from this binder and the
 * target, to the submit button. unbind clears only the two fields and leaves that click listener
 * on the view.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.mine.listener.SuggestClickListener;

public class SuggestAct$$ViewBinder<T extends SuggestAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_suggest, "field 'etSuggest'");
        target.etSuggest = finder.castView(view,R.id.et_suggest, "field 'etSuggest'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.castView(view,R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.submit, "method 'goOnclick'");
        view.setOnClickListener(new SuggestClickListener(this,target));
    }

    @Override
    public void unbind(T target) {
        target.etSuggest = null;
        target.etMobile = null;
    }
}
