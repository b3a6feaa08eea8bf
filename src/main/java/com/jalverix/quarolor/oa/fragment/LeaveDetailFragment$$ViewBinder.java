/*
 * Wires the leave detail fragment's views. bind looks each view up by id in the inflated source,
 * casts it to the field's type and stores it on the target. Two of the views also get click
 * listeners built from this binder and the target. unbind clears the same six fields, so it pairs
 * with bind, and the target must not touch those views after unbind.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.LeaveDetailClickListener;
import app.oa.listeners.LeaveDetailTapListener;

public class LeaveDetailFragment$$ViewBinder<T extends LeaveDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.oa_leave_cc, "field 'oaLeaveCc'");
    target.oaLeaveCc = finder.castView(view, R.id.oa_leave_cc, "field 'oaLeaveCc'");
    view = finder.findRequiredView(source, R.id.oa_leave_remark, "field 'oa_leave_remark'");
    target.oa_leave_remark = finder.castView(view, R.id.oa_leave_remark, "field 'oa_leave_remark'");
    view = finder.findRequiredView(source, R.id.lv_oa_leave_detail, "field 'lvOaLeaveDetail'");
    target.lvOaLeaveDetail = finder.castView(view, R.id.lv_oa_leave_detail, "field 'lvOaLeaveDetail'");
    view = finder.findRequiredView(source, R.id.oa_leave_total_itme, "field 'oaLeaveTotalItme'");
    target.oaLeaveTotalItme = finder.castView(view, R.id.oa_leave_total_itme, "field 'oaLeaveTotalItme'");
    // The description names both the field and the onClick method, so a missing view is reported
    // against both.
    view = finder.findRequiredView(source, R.id.check_daysoff_num, "field 'checkDaysoffNum' and method 'onClick'");
    target.checkDaysoffNum = finder.castView(view, R.id.check_daysoff_num, "field 'checkDaysoffNum'");
    view.setOnClickListener(new LeaveDetailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.oa_leave_cc_ll, "field 'oaLeaveCcLl' and method 'onClick'");
    target.oaLeaveCcLl = finder.castView(view, R.id.oa_leave_cc_ll, "field 'oaLeaveCcLl'");
    view.setOnClickListener(new LeaveDetailTapListener(this, target));
  }

  /**
   * Nulls only the fields that bind set; it does not remove the listeners from the views.
   */
  @Override public void unbind(T target) {
    target.oaLeaveCc = null;
    target.oa_leave_remark = null;
    target.lvOaLeaveDetail = null;
    target.oaLeaveTotalItme = null;
    target.checkDaysoffNum = null;
    target.oaLeaveCcLl = null;
  }
}
