/*
 * Connects the registration fragment's layout to its public fields and click handlers. bind looks
 * up seven views by id, casts each into the matching field of the target, and attaches listeners
 * to the code-request text and the next button. unbind clears the same seven fields. The
 * description strings passed with each lookup name the field or method that needs that view.
 */
package com.jalverix.quarolor.login.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.register.listener.PersonNextClickListener;
import app.register.listener.PersonSubmitClickListener;

public class RegPersonFragment$$ViewBinder<T extends RegPersonFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view, so a listener must be attached right after its own lookup
   * and before the next one replaces the reference.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_person_code, "field 'etPersonCode'");
    target.etPersonCode = finder.castView(view, R.id.et_person_code, "field 'etPersonCode'");
    view = finder.findRequiredView(source, R.id.tv_person_code, "field 'tvCode' and method 'btnOnclick'");
    target.tvCode = finder.castView(view, R.id.tv_person_code, "field 'tvCode'");
    // The code-request text gets a listener built from this binder and the target fragment.
    view.setOnClickListener(new PersonNextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.et_person_phone, "field 'etPersonPhone'");
    target.etPersonPhone = finder.castView(view, R.id.et_person_phone, "field 'etPersonPhone'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'");
    target.llProtocol = finder.castView(view, R.id.ll_protocol, "field 'llProtocol'");
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'btnOnclick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // The next button gets its own listener, also built from the binder and the target.
    view.setOnClickListener(new PersonSubmitClickListener(this, target));
  }

  /**
   * Nulls exactly the fields set in bind. Listeners already attached to the views stay in place.
   */
  @Override public void unbind(T target) {
    target.etPersonCode = null;
    target.tvCode = null;
    target.etPersonPhone = null;
    target.tvComment = null;
    target.llProtocol = null;
    target.select = null;
    target.btnNext = null;
  }
}
