/*
 * Connects the four views of the sex-selection screen, two check boxes and the two row layouts
 * that hold them, into a ModifySexAct's public fields, and unbind clears them again. Unlike the
 * password binder, it attaches no listeners; the activity wires them itself after setting the
 * initial check.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

public class ModifySexAct$$ViewBinder<T extends ModifySexAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so every one of these
    // four ids must exist in act_modify_sex.
    view = finder.findRequiredView(source, R.id.select_nan, "field 'selectNan'");
    target.selectNan = finder.castView(view, R.id.select_nan, "field 'selectNan'");
    view = finder.findRequiredView(source, R.id.select_nv, "field 'selectNv'");
    target.selectNv = finder.castView(view, R.id.select_nv, "field 'selectNv'");
    view = finder.findRequiredView(source, R.id.ll_nan, "field 'llNan'");
    target.llNan = finder.castView(view, R.id.ll_nan, "field 'llNan'");
    view = finder.findRequiredView(source, R.id.ll_nv, "field 'llNv'");
    target.llNv = finder.castView(view, R.id.ll_nv, "field 'llNv'");
  }

  @Override
  public void unbind(T target) {
    target.selectNan = null;
    target.selectNv = null;
    target.llNan = null;
    target.llNv = null;
  }
}
