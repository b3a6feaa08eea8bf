/*
 * Copies four views from the inflated layout into LeaveApplyFragment's annotated fields when
 * ButterKnife.bind runs, and clears them again on unbind. findRequiredView fails when an id is
 * absent from the layout, and the quoted field name goes into that error. castView converts each
 * found view to the type of its field.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

public class LeaveApplyFragment$$ViewBinder<T extends LeaveApplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_leave, "field 'lvLeave'");
    target.lvLeave = finder.castView(view, R.id.lv_leave, "field 'lvLeave'");
    view = finder.findRequiredView(source, R.id.add_leave_des, "field 'addLeaveDes'");
    target.addLeaveDes = finder.castView(view, R.id.add_leave_des, "field 'addLeaveDes'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.tv_total_time, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.sv_leave, "field 'sv_leave'");
    target.sv_leave = finder.castView(view, R.id.sv_leave, "field 'sv_leave'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views of a layout that is being torn
   * down.
   */
  @Override public void unbind(T target) {
    target.lvLeave = null;
    target.addLeaveDes = null;
    target.totalTime = null;
    target.sv_leave = null;
  }
}
