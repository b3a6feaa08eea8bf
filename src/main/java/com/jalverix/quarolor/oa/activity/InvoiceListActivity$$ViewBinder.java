/*
 * Binds InvoiceListActivity's views with ButterKnife. bind looks up each required view in source
 * by resource id and casts it into the matching public field of the target. For five of the ids it
 * also attaches a separate listener object built from this binder and the target. unbind later
 * nulls the ten fields that bind filled, so bind must run only once the layout holding all these
 * ids is in place.
 */
package com.jalverix.quarolor.oa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.oa.listener.InvoiceListBindClick;
import app.oa.listener.InvoiceListBindClickAlt;
import app.oa.listener.InvoiceListClickHandler;
import app.oa.listener.InvoiceListClickListener;
import app.oa.listener.InvoiceListClickListener2;

public class InvoiceListActivity$$ViewBinder<T extends InvoiceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView fails the same way when the view has the wrong type, so dropping or retyping any of
    // these ids in the layout breaks binding at startup.
    view = finder.findRequiredView(source, R.id.nvoice_total_money, "field 'nvoiceTotalMoney'");
    target.nvoiceTotalMoney = (TextView) finder.castView(view, R.id.nvoice_total_money, "field 'nvoiceTotalMoney'");
    view = finder.findRequiredView(source, R.id.no_declare, "field 'noDeclare'");
    target.noDeclare = (TextView) finder.castView(view, R.id.no_declare, "field 'noDeclare'");
    view = finder.findRequiredView(source, R.id.ing_declare, "field 'ingDeclare'");
    target.ingDeclare = (TextView) finder.castView(view, R.id.ing_declare, "field 'ingDeclare'");
    view = finder.findRequiredView(source, R.id.end_declare, "field 'endDeclare'");
    target.endDeclare = (TextView) finder.castView(view, R.id.end_declare, "field 'endDeclare'");
    view = finder.findRequiredView(source, R.id.more_nvoice, "field 'moreNvoice' and method 'onViewClicked'");
    target.moreNvoice = (Button) finder.castView(view, R.id.more_nvoice, "field 'moreNvoice'");
    // The listener is set only after the cast succeeds, so a wrongly typed view fails before any
    // listener is attached; each clickable id gets its own listener class.
    view.setOnClickListener(new InvoiceListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.no_nvoice_rl, "field 'noNvoiceRl'");
    target.noNvoiceRl = (LinearLayout) finder.castView(view, R.id.no_nvoice_rl, "field 'noNvoiceRl'");
    view = finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'");
    target.noDataLl = (LinearLayout) finder.castView(view, R.id.no_data_ll, "field 'noDataLl'");
    view = finder.findRequiredView(source, R.id.ing_declare_ll, "field 'ingDeclareLl' and method 'onViewClicked'");
    target.ingDeclareLl = (LinearLayout) finder.castView(view, R.id.ing_declare_ll, "field 'ingDeclareLl'");
    view.setOnClickListener(new InvoiceListClickHandler(this, target));
    view = finder.findRequiredView(source, R.id.end_declare_ll, "field 'endDeclareLl' and method 'onViewClicked'");
    target.endDeclareLl = (LinearLayout) finder.castView(view, R.id.end_declare_ll, "field 'endDeclareLl'");
    view.setOnClickListener(new InvoiceListBindClick(this, target));
    view = finder.findRequiredView(source, R.id.nvoice_total_bg, "field 'nvoiceTotalBg'");
    target.nvoiceTotalBg = (RelativeLayout) finder.castView(view, R.id.nvoice_total_bg, "field 'nvoiceTotalBg'");
    // no_declare_ll and no_choose_nvoice receive a click listener but no field, which is why
    // unbind has no entry for them.
    view = finder.findRequiredView(source, R.id.no_declare_ll, "method 'onViewClicked'");
    view.setOnClickListener(new InvoiceListBindClickAlt(this, target));
    view = finder.findRequiredView(source, R.id.no_choose_nvoice, "method 'onViewClicked'");
    view.setOnClickListener(new InvoiceListClickListener2(this, target));
  }

  @Override
  public void unbind(T target) {
    target.nvoiceTotalMoney = null;
    target.noDeclare = null;
    target.ingDeclare = null;
    target.endDeclare = null;
    target.moreNvoice = null;
    target.noNvoiceRl = null;
    target.noDataLl = null;
    target.ingDeclareLl = null;
    target.endDeclareLl = null;
    target.nvoiceTotalBg = null;
  }
}
