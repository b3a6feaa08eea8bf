/*
 * Binds MoreCompanyAct's list and bottom button to views found by id in the given source and
 * attaches MoreCompanyTitleClick to the button; unbind drops both references.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.mine.listener.MoreCompanyTitleClick;

public class MoreCompanyAct$$ViewBinder<T extends MoreCompanyAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.lvMyCompany = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.my_enterprise_ListView, "field 'lvMyCompany'"), R.id.my_enterprise_ListView, "field 'lvMyCompany'");
        // findRequiredView fails with the quoted description if the id is absent, so the layout
        // must contain both ids.
        View view = (View) finder.findRequiredView(source, R.id.btn_blow, "field 'btnBlow' and method 'goOnclick'");
        target.btnBlow = (TextView) finder.castView(view, R.id.btn_blow, "field 'btnBlow'");
        view.setOnClickListener(new MoreCompanyTitleClick(this, target));
    }

    @Override
    public void unbind(T target) {
        target.lvMyCompany = null;
        target.btnBlow = null;
    }
}
