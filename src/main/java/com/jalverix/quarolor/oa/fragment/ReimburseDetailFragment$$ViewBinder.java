/*
 * Connects ReimburseDetailFragment's public view fields to the views of an inflated layout and
 * wires its clickable rows. bind looks up each view by resource id through the ButterKnife Finder,
 * casts it to the field's declared type and assigns it. For five rows it also installs a listener
 * built from this binder and the target. unbind clears every field that bind set, so the fragment
 * holds no views once its own view is gone. bind must run on a fully inflated layout before the
 * fragment reads any of these fields.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.oa.listeners.ReimburseDetailClickListener;
import app.oa.listeners.ReimburseDetailTapListener;
import app.oa.listeners.ReimburseDetailDebounceClickListener;
import app.oa.listeners.ReimburseDetailClickHandler;
import app.oa.listeners.ReimburseDetailTapListener2;

/**
 * ButterKnife finds this class by the fragment's class name plus the $$ViewBinder suffix. The type
 * bound lets one binder serve the fragment and any subclass of it.
 */
public class ReimburseDetailFragment$$ViewBinder<T extends ReimburseDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the description string, when an id is absent from source, so
   * every id listed here must exist in the layout being bound. The descriptions serve only that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reim_name, "field 'tvReimName'");
    target.tvReimName = finder.castView(view, R.id.tv_reim_name, "field 'tvReimName'");
    view = finder.findRequiredView(source, R.id.tv_reim_copy, "field 'tvReimCopy'");
    target.tvReimCopy = finder.castView(view, R.id.tv_reim_copy, "field 'tvReimCopy'");
    view = finder.findRequiredView(source, R.id.tv_reim_comment, "field 'tvReimComment'");
    target.tvReimComment = finder.castView(view, R.id.tv_reim_comment, "field 'tvReimComment'");
    // viewLine and the later divider fields are declared as plain View, so the found view is
    // assigned directly without a castView step.
    view = finder.findRequiredView(source, R.id.view_line_info, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.lv_reimburse_detail, "field 'lvReimburseDetail'");
    target.lvReimburseDetail = finder.castView(view, R.id.lv_reimburse_detail, "field 'lvReimburseDetail'");
    view = finder.findRequiredView(source, R.id.lv_reimtravel_detail, "field 'lvReimTravelDetail'");
    target.lvReimTravelDetail = finder.castView(view, R.id.lv_reimtravel_detail, "field 'lvReimTravelDetail'");
    view = finder.findRequiredView(source, R.id.linked_invoice, "field 'tv_linked_invoice'");
    target.tv_linked_invoice = finder.castView(view, R.id.linked_invoice, "field 'tv_linked_invoice'");
    // Each clickable row gets its own listener object that receives both this binder and the
    // target fragment. The description names method 'onClick', which matches the fragment's
    // @OnClick handler for the same ids.
    view = finder.findRequiredView(source, R.id.link_invoice, "field 'rl_link_invoice' and method 'onClick'");
    target.rl_link_invoice = finder.castView(view, R.id.link_invoice, "field 'rl_link_invoice'");
    view.setOnClickListener(new ReimburseDetailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_reim_copy_ll, "field 'tvReimCopyLl' and method 'onClick'");
    target.tvReimCopyLl = finder.castView(view, R.id.tv_reim_copy_ll, "field 'tvReimCopyLl'");
    view.setOnClickListener(new ReimburseDetailTapListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_reim_type, "field 'tv_reimburse_type'");
    target.tv_reimburse_type = finder.castView(view, R.id.tv_reim_type, "field 'tv_reimburse_type'");
    view = finder.findRequiredView(source, R.id.rl_out_reimbure, "field 'rlOutReim' and method 'onClick'");
    target.rlOutReim = finder.castView(view, R.id.rl_out_reimbure, "field 'rlOutReim'");
    view.setOnClickListener(new ReimburseDetailDebounceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_pay_belong_reimbure, "field 'rlFeeReim' and method 'onClick'");
    target.rlFeeReim = finder.castView(view, R.id.rl_pay_belong_reimbure, "field 'rlFeeReim'");
    view.setOnClickListener(new ReimburseDetailClickHandler(this, target));
    view = finder.findRequiredView(source, R.id.rl_other_reimbure, "field 'rlOtherReim' and method 'onClick'");
    target.rlOtherReim = finder.castView(view, R.id.rl_other_reimbure, "field 'rlOtherReim'");
    view.setOnClickListener(new ReimburseDetailTapListener2(this, target));
    view = finder.findRequiredView(source, R.id.line_other_rem, "field 'lineOtherRemi'");
    target.lineOtherRemi = view;
    view = finder.findRequiredView(source, R.id.view_out_reimbure, "field 'lineOutRemi'");
    target.lineOutRemi = view;
    view = finder.findRequiredView(source, R.id.view_fee_reimbure, "field 'lineFeeRemi'");
    target.lineFeeRemi = view;
    view = finder.findRequiredView(source, R.id.tv_pay_belong_reimbure_amt, "field 'tvFeeRemi'");
    target.tvFeeRemi = finder.castView(view, R.id.tv_pay_belong_reimbure_amt, "field 'tvFeeRemi'");
    view = finder.findRequiredView(source, R.id.tv_out_reimbure_amt, "field 'tvOutRemi'");
    target.tvOutRemi = finder.castView(view, R.id.tv_out_reimbure_amt, "field 'tvOutRemi'");
    view = finder.findRequiredView(source, R.id.tv_other_reimbure_amt, "field 'tvOtherRemi'");
    target.tvOtherRemi = finder.castView(view, R.id.tv_other_reimbure_amt, "field 'tvOtherRemi'");
  }

  /**
   * Nulls exactly the fields assigned in bind, so that no views from a destroyed layout stay
   * reachable through the fragment. After this, any method that touches these fields must wait for
   * the next bind.
   */
  @Override public void unbind(T target) {
    target.tvReimName = null;
    target.tvReimCopy = null;
    target.tvReimComment = null;
    target.viewLine = null;
    target.lvReimburseDetail = null;
    target.lvReimTravelDetail = null;
    target.tv_linked_invoice = null;
    target.rl_link_invoice = null;
    target.tvReimCopyLl = null;
    target.tv_reimburse_type = null;
    target.rlOutReim = null;
    target.rlFeeReim = null;
    target.rlOtherReim = null;
    target.lineOtherRemi = null;
    target.lineOutRemi = null;
    target.lineFeeRemi = null;
    target.tvFeeRemi = null;
    target.tvOutRemi = null;
    target.tvOtherRemi = null;
  }
}
