/*
 * Connects the six text views of InvoiceDetailActivity's layout to its fields and releases them
 * again. bind looks up each view by resource id in the source, casts it to the field's type and
 * stores it on the target. unbind nulls the same six fields, so bind must run before the fields
 * are read.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

public class InvoiceDetailActivity$$ViewBinder<T extends InvoiceDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from the source, and the quoted field name is
     * the text that error carries. castView does the same when a view is not of the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
        target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
        view = finder.findRequiredView(source, R.id.tv_company_num, "field 'tvCompanyNum'");
        target.tvCompanyNum = finder.castView(view, R.id.tv_company_num, "field 'tvCompanyNum'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
        target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
        view = finder.findRequiredView(source, R.id.tv_bank_numb, "field 'tvBankNumb'");
        target.tvBankNumb = finder.castView(view, R.id.tv_bank_numb, "field 'tvBankNumb'");
    }

    /**
     * Only the six references are cleared, so the views can be released once the screen is done.
     */
    @Override public void unbind(T target) {
        target.tvCompanyName = null;
        target.tvCompanyNum = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.tvBank = null;
        target.tvBankNumb = null;
    }
}
