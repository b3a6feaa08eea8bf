/*
 * Binds the invoice title list view and its empty-state layout to the activity's fields, and
 * attaches an InvoiceTitleClickListener to the add-invoice button. Each lookup is required, so a
 * layout missing one of these ids fails at bind time. Unbind clears the two fields, and the button
 * keeps its listener.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.mine.listener.InvoiceTitleClickListener;

public class InvoiceTitleListActivity$$ViewBinder<T extends InvoiceTitleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invoice_ListView, "field 'lvMyCompany'");
    target.lvMyCompany = finder.castView(view, R.id.invoice_ListView, "field 'lvMyCompany'");
    view = finder.findRequiredView(source, R.id.undata, "field 'noData'");
    target.noData = finder.castView(view, R.id.undata, "field 'noData'");
    view = finder.findRequiredView(source, R.id.btn_add_invoice, "method 'goOnclick'");
    view.setOnClickListener(new InvoiceTitleClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.lvMyCompany = null;
    target.noData = null;
  }
}
