/*
 * Wires InvoiceInfoActivity's layout to its fields and to its click handling. bind looks up each
 * view by id and stores the seven views that have fields on the target. It also attaches a click
 * listener object, built from this binder and the target, to six views. Four of those six have no
 * field and are looked up only to receive their listener. unbind nulls the seven fields.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.mine.listener.InvoiceInfoActionClick;
import app.mine.listener.InvoiceInfoButtonClick;
import app.mine.listener.InvoiceInfoGoClickListener;
import app.mine.listener.InvoiceInfoBindClickListener;
import app.mine.listener.InvoiceInfoTapListener;
import app.mine.listener.InvoiceInfoViewClick;

public class InvoiceInfoActivity$$ViewBinder<T extends InvoiceInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // This description names both the field and the method goOnclick; findRequiredView puts it
        // in the error it throws when the id is missing. castView uses the field-only text when
        // the view's type does not match.
        view = finder.findRequiredView(source, R.id.qr_code, "field 'qrCode' and method 'goOnclick'");
        target.qrCode = finder.castView(view, R.id.qr_code, "field 'qrCode'");
        view.setOnClickListener(new InvoiceInfoViewClick(this, target));
        view = finder.findRequiredView(source, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
        target.tvInvoiceCode = finder.castView(view, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
        view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
        target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
        view = finder.findRequiredView(source, R.id.tv_unonline, "field 'tvUnonline' and method 'goOnclick'");
        target.tvUnonline = finder.castView(view, R.id.tv_unonline, "field 'tvUnonline'");
        view.setOnClickListener(new InvoiceInfoTapListener(this, target));
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        // The id framelayout is bound to flContainer, a RelativeLayout field, so castView checks
        // the view against that type.
        view = finder.findRequiredView(source, R.id.framelayout, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.framelayout, "field 'flContainer'");
        view = finder.findRequiredView(source, R.id.mSv, "field 'mSv'");
        target.mSv = finder.castView(view, R.id.mSv, "field 'mSv'");
        // Each id from here on gets its own listener class. All four descriptions name goOnclick,
        // which in the activity switches on the view id.
        view = finder.findRequiredView(source, R.id.tv_go_next, "method 'goOnclick'");
        view.setOnClickListener(new InvoiceInfoActionClick(this, target));
        view = finder.findRequiredView(source, R.id.tv_online, "method 'goOnclick'");
        view.setOnClickListener(new InvoiceInfoButtonClick(this, target));
        view = finder.findRequiredView(source, R.id.tvRight, "method 'goOnclick'");
        view.setOnClickListener(new InvoiceInfoGoClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ivLeft, "method 'goOnclick'");
        view.setOnClickListener(new InvoiceInfoBindClickListener(this, target));
    }

    /**
     * Only the seven fields are cleared; the listeners attached in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.qrCode = null;
        target.tvInvoiceCode = null;
        target.tvCompanyName = null;
        target.tvUnonline = null;
        target.tvTitle = null;
        target.flContainer = null;
        target.mSv = null;
    }
}
