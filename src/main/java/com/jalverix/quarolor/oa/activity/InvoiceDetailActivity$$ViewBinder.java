/*
 * Connects each view field of the invoice detail screen to its view in the inflated layout, and
 * clears those fields again. bind looks up every id with ButterKnife's findRequiredView, which
 * throws when the id is absent, then casts the view into the matching public field of the target.
 * For the three clickable containers it also attaches a listener built from this binder and the
 * target. unbind nulls the same twenty fields that bind sets. bind therefore needs the layout to
 * be inflated first, and the fields stay filled until unbind runs.
 */
package com.jalverix.quarolor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.oa.listener.InvoiceDetailBinderClickListener;
import app.oa.listener.InvoiceDetailClickListener2;
import app.oa.listener.InvoiceDetailClickListener3;

/**
 * The generic castView results are assigned to fields of many different view types without
 * explicit casts, which is where unchecked warnings come from. T lets the binder reach the public
 * fields of InvoiceDetailActivity or any subclass.
 */
@SuppressWarnings("unchecked")
public class InvoiceDetailActivity$$ViewBinder<T extends InvoiceDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener below acts on the view
        // found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.invoice_type_name, "field 'invoiceTypeName'");
        target.invoiceTypeName = finder.castView(view, R.id.invoice_type_name, "field 'invoiceTypeName'");
        view = finder.findRequiredView(source, R.id.seller_name, "field 'sellerName'");
        target.sellerName = finder.castView(view, R.id.seller_name, "field 'sellerName'");
        view = finder.findRequiredView(source, R.id.buyer_name, "field 'buyerName'");
        target.buyerName = finder.castView(view, R.id.buyer_name, "field 'buyerName'");
        view = finder.findRequiredView(source, R.id.invoice_amt, "field 'invoiceAmt'");
        target.invoiceAmt = finder.castView(view, R.id.invoice_amt, "field 'invoiceAmt'");
        view = finder.findRequiredView(source, R.id.invoice_date, "field 'invoiceDate'");
        target.invoiceDate = finder.castView(view, R.id.invoice_date, "field 'invoiceDate'");
        view = finder.findRequiredView(source, R.id.invoice_code, "field 'invoiceCode'");
        target.invoiceCode = finder.castView(view, R.id.invoice_code, "field 'invoiceCode'");
        view = finder.findRequiredView(source, R.id.invoice_num, "field 'invoiceNum'");
        target.invoiceNum = finder.castView(view, R.id.invoice_num, "field 'invoiceNum'");
        view = finder.findRequiredView(source, R.id.invoice_state, "field 'invoiceState'");
        target.invoiceState = finder.castView(view, R.id.invoice_state, "field 'invoiceState'");
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
        view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
        target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
        view = finder.findRequiredView(source, R.id.cred_num, "field 'credNum'");
        target.credNum = finder.castView(view, R.id.cred_num, "field 'credNum'");
        // The description names method 'onClick', matching the three ids in the activity's
        // @OnClick. The listener is attached only after the cast succeeds, so a failed cast leaves
        // no listener behind.
        view = finder.findRequiredView(source, R.id.check_cred_rl, "field 'checkCredRl' and method 'onClick'");
        target.checkCredRl = (RelativeLayout) finder.castView(view, R.id.check_cred_rl, "field 'checkCredRl'");
        view.setOnClickListener(new InvoiceDetailClickListener2(this, target));
        view = finder.findRequiredView(source, R.id.download, "field 'download'");
        target.download = finder.castView(view, R.id.download, "field 'download'");
        view = finder.findRequiredView(source, R.id.download_ll, "field 'downloadLl' and method 'onClick'");
        target.downloadLl = (LinearLayout) finder.castView(view, R.id.download_ll, "field 'downloadLl'");
        // Each of the three listeners receives this binder and the target, so it can reach the
        // activity's public fields.
        view.setOnClickListener(new InvoiceDetailBinderClickListener(this, target));
        view = finder.findRequiredView(source, R.id.upload_cred_rl, "field 'uploadCredRl'");
        target.uploadCredRl = finder.castView(view, R.id.upload_cred_rl, "field 'uploadCredRl'");
        view = finder.findRequiredView(source, R.id.to_reim, "field 'toReim'");
        target.toReim = finder.castView(view, R.id.to_reim, "field 'toReim'");
        view = finder.findRequiredView(source, R.id.to_reim_ll, "field 'toReimLl' and method 'onClick'");
        target.toReimLl = (LinearLayout) finder.castView(view, R.id.to_reim_ll, "field 'toReimLl'");
        view.setOnClickListener(new InvoiceDetailClickListener3(this, target));
        view = finder.findRequiredView(source, R.id.invoice_oa_states, "field 'invoiceOaStates'");
        target.invoiceOaStates = finder.castView(view, R.id.invoice_oa_states, "field 'invoiceOaStates'");
        view = finder.findRequiredView(source, R.id.buttom_ll, "field 'buttomLl'");
        target.buttomLl = finder.castView(view, R.id.buttom_ll, "field 'buttomLl'");
        view = finder.findRequiredView(source, R.id.source_tv, "field 'sourceTv'");
        target.sourceTv = finder.castView(view, R.id.source_tv, "field 'sourceTv'");
    }

    /**
     * Only the field references are dropped here. The click listeners set in bind stay attached to
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.invoiceTypeName = null;
        target.sellerName = null;
        target.buyerName = null;
        target.invoiceAmt = null;
        target.invoiceDate = null;
        target.invoiceCode = null;
        target.invoiceNum = null;
        target.invoiceState = null;
        target.textView2 = null;
        target.iv4 = null;
        target.credNum = null;
        target.checkCredRl = null;
        target.download = null;
        target.downloadLl = null;
        target.uploadCredRl = null;
        target.toReim = null;
        target.toReimLl = null;
        target.invoiceOaStates = null;
        target.buttomLl = null;
        target.sourceTv = null;
    }
}
