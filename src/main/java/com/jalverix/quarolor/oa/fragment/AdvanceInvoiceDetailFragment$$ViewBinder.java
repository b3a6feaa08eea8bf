/*
 * Connects AdvanceInvoiceDetailFragment's link area and cc row to their click listeners, each
 * created with this binder and the target. findRequiredView fails when an id is absent, using the
 * given method description in its message.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.oa.listeners.AdvanceInvoiceClickListener;
import app.oa.listeners.AdvanceInvoiceGoClickListener;

public class AdvanceInvoiceDetailFragment$$ViewBinder<T extends AdvanceInvoiceDetailFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        ((View) finder.findRequiredView(source, R.id.link_advance_invoice, "method 'goOnclick'")).setOnClickListener(new AdvanceInvoiceGoClickListener(this,target));
        ((View) finder.findRequiredView(source, R.id.oa_cc_ll, "method 'onClick'")).setOnClickListener(new AdvanceInvoiceClickListener(this,target));

    }

    /**
     * Removes nothing, so the listeners stay on the views until the views are discarded.
     */
    @Override
    public void unbind(T target) { }

}
