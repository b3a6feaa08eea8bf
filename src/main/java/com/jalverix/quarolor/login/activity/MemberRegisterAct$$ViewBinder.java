/*
 * Binds MemberRegisterAct's left image and right text into ivLeft and tvRight, and gives the
 * creation and join buttons each their own click listener; the buttons themselves are not stored
 * on the target.
 */
package com.jalverix.quarolor.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.login.listener.MemberRegisterClickListener;
import app.login.listener.MemberRegisterOtherClickListener;

public class MemberRegisterAct$$ViewBinder<T extends MemberRegisterAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
        // Both button descriptions name RegisterOnclick, but each button gets a different listener
        // class.
        view = finder.findRequiredView(source, R.id.creation_bt, "method 'RegisterOnclick'");
        view.setOnClickListener(new MemberRegisterClickListener(this, target));
        view = finder.findRequiredView(source, R.id.join_bt, "method 'RegisterOnclick'");
        view.setOnClickListener(new MemberRegisterOtherClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only ivLeft and tvRight were stored on the target, so only they are cleared.
        target.ivLeft = null;
        target.tvRight = null;
    }
}
