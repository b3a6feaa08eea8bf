/*
 * Connects WorkDetailFragment's public view fields to the views of an inflated layout, and
 * releases them again. bind looks up each view by resource id in source, casts it to the field's
 * type and stores it on the target. It then attaches a click listener to the copy-range row.
 * unbind sets the same fourteen fields back to null, so the target holds no views once its layout
 * is gone.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.oa.listeners.WorkDetailButtonClickListener;

public class WorkDetailFragment$$ViewBinder<T extends WorkDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required. ButterKnife's findRequiredView fails with an exception that
    // carries the quoted description when the id is missing from source, so a layout that lacks
    // any one of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy'");
    // castView casts the found view to the type of the receiving field, using the same description
    // to report a type mismatch; for example, tv_copy must be a TextView and ll_work_comment a
    // LinearLayout.
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    view = finder.findRequiredView(source, R.id.work_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.work_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.work_time, "field 'tvWorkTime'");
    target.tvWorkTime = finder.castView(view, R.id.work_time, "field 'tvWorkTime'");
    view = finder.findRequiredView(source, R.id.tv_finish_work, "field 'tvFinishWork'");
    target.tvFinishWork = finder.castView(view, R.id.tv_finish_work, "field 'tvFinishWork'");
    view = finder.findRequiredView(source, R.id.finish_work, "field 'finishWorkText'");
    target.finishWorkText = finder.castView(view, R.id.finish_work, "field 'finishWorkText'");
    view = finder.findRequiredView(source, R.id.tv_work_plan, "field 'tvPlanWork'");
    target.tvPlanWork = finder.castView(view, R.id.tv_work_plan, "field 'tvPlanWork'");
    view = finder.findRequiredView(source, R.id.work_plan, "field 'planWorkText'");
    target.planWorkText = finder.castView(view, R.id.work_plan, "field 'planWorkText'");
    view = finder.findRequiredView(source, R.id.tv_work_sum, "field 'tvSumWork'");
    target.tvSumWork = finder.castView(view, R.id.tv_work_sum, "field 'tvSumWork'");
    view = finder.findRequiredView(source, R.id.work_sum, "field 'sumWorkText'");
    target.sumWorkText = finder.castView(view, R.id.work_sum, "field 'sumWorkText'");
    view = finder.findRequiredView(source, R.id.ll_work_comment, "field 'll_work_comment'");
    target.ll_work_comment = finder.castView(view, R.id.ll_work_comment, "field 'll_work_comment'");
    view = finder.findRequiredView(source, R.id.ll_work_sum, "field 'll_work_sum'");
    target.ll_work_sum = finder.castView(view, R.id.ll_work_sum, "field 'll_work_sum'");
    view = finder.findRequiredView(source, R.id.ll_work_plan, "field 'll_work_plan'");
    target.ll_work_plan = finder.castView(view, R.id.ll_work_plan, "field 'll_work_plan'");
    view = finder.findRequiredView(source, R.id.ll_work_finish, "field 'll_work_finish'");
    target.ll_work_finish = finder.castView(view, R.id.ll_work_finish, "field 'll_work_finish'");
    // This description names both the field and the fragment's onClick method, which is annotated
    // with the same tv_copy_ll id.
    view = finder.findRequiredView(source, R.id.tv_copy_ll, "field 'tvCopyLl' and method 'onClick'");
    target.tvCopyLl = finder.castView(view, R.id.tv_copy_ll, "field 'tvCopyLl'");
    // The listener receives both this binder and the target fragment, and it is attached to the
    // same view just stored in tvCopyLl.
    view.setOnClickListener(new WorkDetailButtonClickListener(this,target));
  }

  /**
   * This must clear every field that bind assigns; any field left out would keep a view reference
   * after the fragment's view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.tvCopy = null;
    target.tvComment = null;
    target.tvWorkTime = null;
    target.tvFinishWork = null;
    target.finishWorkText = null;
    target.tvPlanWork = null;
    target.planWorkText = null;
    target.tvSumWork = null;
    target.sumWorkText = null;
    target.ll_work_comment = null;
    target.ll_work_sum = null;
    target.ll_work_plan = null;
    target.ll_work_finish = null;
    target.tvCopyLl = null;
  }
}
