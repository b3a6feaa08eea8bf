/*
 * Fills the six view fields of the appointment-record screen from its layout, and nulls them on
 * unbind. bind looks up each id, which fails through ButterKnife if one is missing, and casts the
 * view to its field's type. These include the pull-to-refresh frame and the load-more container.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class AppointRecordAct$$ViewBinder<T extends AppointRecordAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nodate, "field 'nodate'");
    target.nodate = finder.castView(view, R.id.nodate, "field 'nodate'");
    view = finder.findRequiredView(source, R.id.nodate_lly, "field 'nodateLly'");
    target.nodateLly = finder.castView(view, R.id.nodate_lly, "field 'nodateLly'");
    view = finder.findRequiredView(source, R.id.lv_order_record, "field 'lvOrderRecord'");
    target.lvOrderRecord = finder.castView(view, R.id.lv_order_record, "field 'lvOrderRecord'");
    view = finder.findRequiredView(source, R.id.order_record_PRV, "field 'orderRecordPRV'");
    target.orderRecordPRV = finder.castView(view, R.id.order_record_PRV, "field 'orderRecordPRV'");
    // load_more must be a LoadMoreListViewContainer in the layout. castView casts to the field
    // type, so a view of another class would fail at bind time.
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMore = finder.castView(view, R.id.load_more, "field 'loadMore'");
    view = finder.findRequiredView(source, R.id.rl_serviceRenew_root, "field 'rlServiceRenewRoot'");
    target.rlServiceRenewRoot = finder.castView(view, R.id.rl_serviceRenew_root, "field 'rlServiceRenewRoot'");
  }

  /**
   * Nulling every bound field releases the activity's hold on its views once unbind runs. A field
   * added to bind must be cleared here too.
   */
  @Override public void unbind(T target) {
    target.nodate = null;
    target.nodateLly = null;
    target.lvOrderRecord = null;
    target.orderRecordPRV = null;
    target.loadMore = null;
    target.rlServiceRenewRoot = null;
  }
}
