/*
 * Binds MoreServiceAct's list and bottom button to views found by id in the given source; it
 * attaches no click listener, and unbind drops both references.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

public class MoreServiceAct$$ViewBinder<T extends MoreServiceAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.lvMyCompany = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.my_enterprise_ListView, "field 'lvMyCompany'"), R.id.my_enterprise_ListView, "field 'lvMyCompany'");
        target.btnBlow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_blow, "field 'btnBlow'"), R.id.btn_blow, "field 'btnBlow'");
    }

    @Override
    public void unbind(T target) {
        target.lvMyCompany = null;
        target.btnBlow = null;
    }
}
