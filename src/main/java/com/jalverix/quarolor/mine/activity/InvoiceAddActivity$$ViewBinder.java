/*
 * Binds the invoice-title form's views into an InvoiceAddActivity and wires its two clickable
 * views. bind looks up each view by id through the ButterKnife Finder, casts it to the target
 * field's type, and sets click listeners on the company-name view and the save button. unbind sets
 * every bound field back to null.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.mine.listener.InvoiceAddClickListener;
import app.mine.listener.InvoiceAddClickListener2;

public class InvoiceAddActivity$$ViewBinder<T extends InvoiceAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The company-name view is both a field and a click target, so it is kept in view to be cast
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'edCompanyName' and method 'goOnclick'");
    target.edCompanyName = finder.castView(view, R.id.tv_company_name, "field 'edCompanyName'");
    // Each listener gets this binder and the target; the name view uses InvoiceAddClickListener
    // and the save button uses InvoiceAddClickListener2.
    view.setOnClickListener(new InvoiceAddClickListener(this, target));
    target.etCompanyNum = finder.castView(finder.findRequiredView(source, R.id.et_company_num, "field 'etCompanyNum'"), R.id.et_company_num, "field 'etCompanyNum'");
    target.etAddress = finder.castView(finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etBank = finder.castView(finder.findRequiredView(source, R.id.et_bank, "field 'etBank'"), R.id.et_bank, "field 'etBank'");
    target.etBankNumb = finder.castView(finder.findRequiredView(source, R.id.et_bank_numb, "field 'etBankNumb'"), R.id.et_bank_numb, "field 'etBankNumb'");
    view = finder.findRequiredView(source, R.id.btn_save_invoice, "field 'btnSaveInvoice' and method 'goOnclick'");
    target.btnSaveInvoice = finder.castView(view, R.id.btn_save_invoice, "field 'btnSaveInvoice'");
    view.setOnClickListener(new InvoiceAddClickListener2(this, target));
    target.sv_scrollview = finder.castView(finder.findRequiredView(source, R.id.sv_scrollview, "field 'sv_scrollview'"), R.id.sv_scrollview, "field 'sv_scrollview'");
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.edCompanyName = null;
    target.etCompanyNum = null;
    target.etAddress = null;
    target.etPhone = null;
    target.etBank = null;
    target.etBankNumb = null;
    target.btnSaveInvoice = null;
    target.sv_scrollview = null;
  }
}
