/*
 * Connects the about screen's layout to its fields and row handlers. bind sets the version text
 * and icon fields, then gives each of the five rows (update, introduce, agreement, welcome,
 * privacy) its own listener object built from this binder and the target. unbind clears only the
 * two fields and leaves the row listeners attached.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.mine.listener.AboutGoClickListener;
import app.mine.listener.AboutOnClickListener;
import app.mine.listener.AboutOnClickListenerB;
import app.mine.listener.AboutOnClickListenerC;
import app.mine.listener.AboutOnClickListenerD;

public class AboutAct$$ViewBinder<T extends AboutAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup reuses the local view, so each listener is attached to the row found just before
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_current_version, "field 'tvCurrentVersion'");
    target.tvCurrentVersion = finder.castView(view, R.id.tv_current_version, "field 'tvCurrentVersion'");
    view = finder.findRequiredView(source, R.id.icon, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.icon, "field 'iconImage'");
    // These rows have no field, only a listener, which is why the description names only the
    // method.
    view = finder.findRequiredView(source, R.id.rl_update_version, "method 'goOnclick'");
    view.setOnClickListener(new AboutGoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_introduce, "method 'goOnclick'");
    view.setOnClickListener(new AboutOnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_agreement, "method 'goOnclick'");
    view.setOnClickListener(new AboutOnClickListenerB(this, target));
    view = finder.findRequiredView(source, R.id.rl_welcome, "method 'goOnclick'");
    view.setOnClickListener(new AboutOnClickListenerC(this, target));
    view = finder.findRequiredView(source, R.id.rl_yinsi, "method 'goOnclick'");
    view.setOnClickListener(new AboutOnClickListenerD(this, target));
  }

  /**
   * Only the two bound fields are nulled, because the five rows are never stored on the target.
   */
  @Override public void unbind(T target) {
    target.tvCurrentVersion = null;
    target.iconImage = null;
  }
}
