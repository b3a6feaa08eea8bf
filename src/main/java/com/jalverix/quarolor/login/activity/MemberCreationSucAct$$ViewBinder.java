/*
 * Looks up the views of MemberCreationSucAct by id, stores the company name text view in the
 * target's companyName field, and gives each of the two buttons its own click listener; unbind
 * clears the stored field again.
 */
package com.jalverix.quarolor.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.login.listener.MemberCreationSucClickListener;
import app.login.listener.MemberCreationSucOtherClickListener;

public class MemberCreationSucAct$$ViewBinder<T extends MemberCreationSucAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so every id used here must exist in the content view.
        view = finder.findRequiredView(source, R.id.success_company_name, "field 'companyName'");
        target.companyName = finder.castView(view, R.id.success_company_name, "field 'companyName'");
        view = finder.findRequiredView(source, R.id.go_invoice_bt, "method 'RegisterOnclick'");
        view.setOnClickListener(new MemberCreationSucClickListener(this, target));
        view = finder.findRequiredView(source, R.id.go_main_bt, "method 'RegisterOnclick'");
        view.setOnClickListener(new MemberCreationSucOtherClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only companyName was stored on the target, so it is the only field cleared; the button
        // listeners stay on their views.
        target.companyName = null;
    }
}
