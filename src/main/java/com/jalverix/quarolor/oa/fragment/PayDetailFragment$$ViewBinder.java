/*
 * Connects PayDetailFragment's view fields to the inflated payment-detail layout and clears them
 * again. bind looks up each id in the source, casts the view to the field's type and stores it on
 * the target. The cc row and the cost-attribution row also get click listeners, each built from
 * this binder and the target. unbind mirrors bind, nulling the same sixteen fields so the fragment
 * holds no views once its view is gone.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.PayDetailButtonClickListener;
import app.oa.listeners.PayDetailViewClickListener;

/**
 * The bound on T lets this binder fill any subclass of PayDetailFragment, because every field it
 * writes is a public member declared there.
 */
public class PayDetailFragment$$ViewBinder<T extends PayDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field in that error. castView likewise fails if the view is not of the field's
    // type, so a layout change that drops or retypes any of these ids fails during binding rather
    // than later.
    view = finder.findRequiredView(source, R.id.pay_cc, "field 'oaPayCc'");
    target.oaPayCc = finder.castView(view, R.id.pay_cc, "field 'oaPayCc'");
    view = finder.findRequiredView(source, R.id.pay_remark, "field 'oaPayremark'");
    target.oaPayremark = finder.castView(view, R.id.pay_remark, "field 'oaPayremark'");
    view = finder.findRequiredView(source, R.id.pay_title, "field 'oaPayTotal'");
    target.oaPayTotal = finder.castView(view, R.id.pay_title, "field 'oaPayTotal'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_way, "field 'tv_pay_way'");
    target.tv_pay_way = finder.castView(view, R.id.tv_pay_way, "field 'tv_pay_way'");
    view = finder.findRequiredView(source, R.id.tv_is_open, "field 'tv_is_open'");
    target.tv_is_open = finder.castView(view, R.id.tv_is_open, "field 'tv_is_open'");
    view = finder.findRequiredView(source, R.id.tv_account_opt, "field 'tv_account_opt'");
    target.tv_account_opt = finder.castView(view, R.id.tv_account_opt, "field 'tv_account_opt'");
    view = finder.findRequiredView(source, R.id.tv_account_num, "field 'tv_account_num'");
    target.tv_account_num = finder.castView(view, R.id.tv_account_num, "field 'tv_account_num'");
    view = finder.findRequiredView(source, R.id.tv_account_bank, "field 'tv_account_bank'");
    target.tv_account_bank = finder.castView(view, R.id.tv_account_bank, "field 'tv_account_bank'");
    view = finder.findRequiredView(source, R.id.oa_cc_ll, "field 'oaCcLl' and method 'onClick'");
    target.oaCcLl = finder.castView(view, R.id.oa_cc_ll, "field 'oaCcLl'");
    // The listener goes on the same view just stored in oaCcLl. The description above names both
    // the field and the onClick method this id serves.
    view.setOnClickListener(new PayDetailButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_pay_type, "field 'mPayType'");
    target.mPayType = finder.castView(view, R.id.rl_pay_type, "field 'mPayType'");
    view = finder.findRequiredView(source, R.id.tv_pay_type_value, "field 'mTvPayTypeValue'");
    target.mTvPayTypeValue = finder.castView(view, R.id.tv_pay_type_value, "field 'mTvPayTypeValue'");
    view = finder.findRequiredView(source, R.id.detail_pay_belong, "field 'rlCostBelong' and method 'onClick'");
    target.rlCostBelong = finder.castView(view, R.id.detail_pay_belong, "field 'rlCostBelong'");
    view.setOnClickListener(new PayDetailViewClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_detail_pay_amt, "field 'tvCostAmt'");
    target.tvCostAmt = finder.castView(view, R.id.tv_detail_pay_amt, "field 'tvCostAmt'");
    view = finder.findRequiredView(source, R.id.view_pay_fee, "field 'viewPayFee'");
    // viewPayFee is declared as a plain View, so it is assigned without a cast.
    target.viewPayFee = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference lets the destroyed view hierarchy be collected. The listeners set in
    // bind stay on the old views and are not removed here.
    target.oaPayCc = null;
    target.oaPayremark = null;
    target.oaPayTotal = null;
    target.tv_pay_money = null;
    target.tv_pay_time = null;
    target.tv_pay_way = null;
    target.tv_is_open = null;
    target.tv_account_opt = null;
    target.tv_account_num = null;
    target.tv_account_bank = null;
    target.oaCcLl = null;
    target.mPayType = null;
    target.mTvPayTypeValue = null;
    target.rlCostBelong = null;
    target.tvCostAmt = null;
    target.viewPayFee = null;
  }
}
