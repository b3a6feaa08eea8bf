/*
 * Binds the company registration form's views into a RegCompanyFragment. bind looks up each
 * required view by its id, casts it to the field's type and stores it on the target. The views
 * behind tv_code and btn_next also get click listeners, each built from this binder and the
 * target. unbind clears the same thirteen fields that bind sets.
 */
package com.jalverix.quarolor.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.changeview.ChangeClearEditText;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeSubmitButton;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.register.listener.CompanyNextClickListener;
import app.register.listener.CompanySubmitClickListener;

public class RegCompanyFragment$$ViewBinder<T extends RegCompanyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, and castView throws if the view
   * has the wrong type. In both cases the quoted description string is used in the error message,
   * so a layout mismatch fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is kept for tv_code and btn_next because each one needs both a field
    // assignment and a click listener.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'btnOnclick'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view.setOnClickListener(new CompanyNextClickListener(this, target));
    target.etCompanyPhone = finder.castView(finder.findRequiredView(source, R.id.et_company_phone, "field 'etCompanyPhone'"), R.id.et_company_phone, "field 'etCompanyPhone'");
    target.llCompanyName = finder.castView(finder.findRequiredView(source, R.id.ll_company_name, "field 'llCompanyName'"), R.id.ll_company_name, "field 'llCompanyName'");
    target.tvCommentCompany = finder.castView(finder.findRequiredView(source, R.id.tv_comment_company, "field 'tvCommentCompany'"), R.id.tv_comment_company, "field 'tvCommentCompany'");
    // viewCompanyLine is declared as a plain View, so it needs no cast.
    target.viewCompanyLine = finder.findRequiredView(source, R.id.view_company_line, "field 'viewCompanyLine'");
    target.etCompanyName = finder.castView(finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'"), R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyNumb = finder.castView(finder.findRequiredView(source, R.id.et_company_numb, "field 'etCompanyNumb'"), R.id.et_company_numb, "field 'etCompanyNumb'");
    target.tvTaxNotice = finder.castView(finder.findRequiredView(source, R.id.tv_tax_notice, "field 'tvTaxNotice'"), R.id.tv_tax_notice, "field 'tvTaxNotice'");
    target.etCompanyCode = finder.castView(finder.findRequiredView(source, R.id.et_company_code, "field 'etCompanyCode'"), R.id.et_company_code, "field 'etCompanyCode'");
    target.llProtocol = finder.castView(finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'"), R.id.ll_protocol, "field 'llProtocol'");
    target.select = finder.castView(finder.findRequiredView(source, R.id.select, "field 'select'"), R.id.select, "field 'select'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'btnOnclick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new CompanySubmitClickListener(this, target));
    target.svMid = finder.castView(finder.findRequiredView(source, R.id.sv_mid, "field 'svMid'"), R.id.sv_mid, "field 'svMid'");
  }

  /**
   * Call this only after bind, and stop any callback that touches these views first, because every
   * field is null afterwards.
   */
  @Override public void unbind(T target) {
    target.tvCode = null;
    target.etCompanyPhone = null;
    target.llCompanyName = null;
    target.tvCommentCompany = null;
    target.viewCompanyLine = null;
    target.etCompanyName = null;
    target.etCompanyNumb = null;
    target.tvTaxNotice = null;
    target.etCompanyCode = null;
    target.llProtocol = null;
    target.select = null;
    target.btnNext = null;
    target.svMid = null;
  }
}
