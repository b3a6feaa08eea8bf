/*
 * Binds the QR ImageView into InvoiceCodeActivity and sets a click listener on the rl_invoice_code
 * container without keeping a field for it; unbind clears only qrCode.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.mine.listener.InvoiceCodeClickListener;

public class InvoiceCodeActivity$$ViewBinder<T extends InvoiceCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.qrCode = finder.castView(finder.findRequiredView(source, R.id.qr_code, "field 'qrCode'"), R.id.qr_code, "field 'qrCode'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_invoice_code, "method 'goOnclick'");
    view.setOnClickListener(new InvoiceCodeClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.qrCode = null;
  }
}
