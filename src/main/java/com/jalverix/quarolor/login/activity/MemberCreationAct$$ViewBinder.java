/*
 * Binds MemberCreationAct's annotated fields to their layout views for ButterKnife. bind looks up
 * five required views by id, casts them into the target fields and routes creation-button clicks
 * to MemberOnclick; unbind nulls the same fields.
 */
package com.jalverix.quarolor.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.R;

public class MemberCreationAct$$ViewBinder<T extends MemberCreationAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.creation_bt, "field 'creationBt' and method 'MemberOnclick'");
    target.creationBt = finder.castView(view, R.id.creation_bt, "field 'creationBt'");
    // The debouncing listener ignores a click that follows too closely on one still being handled,
    // so a double tap sends one creation attempt.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.MemberOnclick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.sv_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sv_view, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set.
    target.etRealName = null;
    target.etName = null;
    target.creationBt = null;
    target.errorText = null;
    target.scrollView = null;
  }
}
