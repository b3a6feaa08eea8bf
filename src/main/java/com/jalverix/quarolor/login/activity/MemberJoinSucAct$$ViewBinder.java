/*
 * Binds MemberJoinSucAct's company name view into tvCompanyName and attaches a click listener to
 * go_first_bt; unbind clears the field.
 */
package com.jalverix.quarolor.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.login.listener.MemberJoinSucClickListener;

public class MemberJoinSucAct$$ViewBinder<T extends MemberJoinSucAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with this description instead of leaving the
        // field null.
        view = finder.findRequiredView(source, R.id.success_company_name, "field 'tvCompanyName'");
        target.tvCompanyName = finder.castView(view, R.id.success_company_name, "field 'tvCompanyName'");
        view = finder.findRequiredView(source, R.id.go_first_bt, "method 'RegisterOnclick'");
        view.setOnClickListener(new MemberJoinSucClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.tvCompanyName = null;
    }
}
