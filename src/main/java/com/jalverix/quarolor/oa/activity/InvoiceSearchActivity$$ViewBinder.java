/*
 * Binds InvoiceSearchActivity's four views with ButterKnife. Each view is looked up as required by
 * id and cast into the target's field, and the search field and the cancel text each get their own
 * click listener built from this binder and the target. unbind nulls the same four fields.
 */
package com.jalverix.quarolor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.ClearEditText;

import app.oa.listener.InvoiceSearchClickListener;
import app.oa.listener.InvoiceSearchClickListener2;

public class InvoiceSearchActivity$$ViewBinder<T extends InvoiceSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_colleague, "field 'searchColleague' and method 'onViewClicked'");
    target.searchColleague = (ClearEditText) finder.castView(view, R.id.search_colleague, "field 'searchColleague'");
    // The listener is attached after the cast succeeds; search_colleague and tv_search_cancel each
    // get a distinct listener class.
    view.setOnClickListener(new InvoiceSearchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onViewClicked'");
    target.tvSearchCancel = (TextView) finder.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'");
    view.setOnClickListener(new InvoiceSearchClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.tv_no_search_result, "field 'tvNoSearchResult'");
    target.tvNoSearchResult = (TextView) finder.castView(view, R.id.tv_no_search_result, "field 'tvNoSearchResult'");
    view = finder.findRequiredView(source, R.id.layout_no_search_result, "field 'layoutNoSearchResult'");
    target.layoutNoSearchResult = (LinearLayout) finder.castView(view, R.id.layout_no_search_result, "field 'layoutNoSearchResult'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views.
    target.searchColleague = null;
    target.tvSearchCancel = null;
    target.tvNoSearchResult = null;
    target.layoutNoSearchResult = null;
  }
}
