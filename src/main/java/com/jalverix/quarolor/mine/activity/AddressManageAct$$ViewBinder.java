/*
 * Copies the four views of the address screen's layout into the activity's public fields, and
 * clears them again. bind finds each view by id and casts it to its field's type. unbind sets all
 * four fields to null, so the activity keeps no views afterwards.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AddressManageAct$$ViewBinder<T extends AddressManageAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description, which ButterKnife puts in the error it throws when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.nodate, "field 'nodate'");
    target.nodate = finder.castView(view, R.id.nodate, "field 'nodate'");
    view = finder.findRequiredView(source, R.id.nodate_lly, "field 'nodateLly'");
    target.nodateLly = finder.castView(view, R.id.nodate_lly, "field 'nodateLly'");
    view = finder.findRequiredView(source, R.id.address_ListView, "field 'lvAddress'");
    target.lvAddress = finder.castView(view, R.id.address_ListView, "field 'lvAddress'");
    view = finder.findRequiredView(source, R.id.PullRefreshView, "field 'PullRefreshView'");
    target.PullRefreshView = finder.castView(view, R.id.PullRefreshView, "field 'PullRefreshView'");
  }

  @Override public void unbind(T target) {
    target.nodate = null;
    target.nodateLly = null;
    target.lvAddress = null;
    target.PullRefreshView = null;
  }
}
