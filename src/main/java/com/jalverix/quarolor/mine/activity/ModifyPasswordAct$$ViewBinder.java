/*
 * Connects the password-change screen's views to a ModifyPasswordAct instance. bind looks up seven
 * required views by id, casts each one and stores it in the matching public field on the target.
 * It also gives the confirm button and the three eye buttons click listener objects built from
 * this binder and the target. unbind clears those fields again. ButterKnife.bind(this) in the
 * activity's onCreate reaches bind, so every field stays null until then.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.ClearEditText;

import app.mine.listener.ModifyPasswordClickListener;
import app.mine.listener.ModifyPasswordClickListener2;
import app.mine.listener.ModifyPasswordClickListener3;
import app.mine.listener.ModifyPasswordClickListener4;

public class ModifyPasswordAct$$ViewBinder<T extends ModifyPasswordAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string, such as "field 'oldPassword'", is only used to name the missing or
    // mismatched view in ButterKnife's error; the id alone drives the lookup.
    view = finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.old_password, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.confirm_password, "field 'confirmPassword'");
    // The lookup description names both the field and 'goOnclick' because this view is stored and
    // also gets a click listener a few lines below.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'goOnclick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new ModifyPasswordClickListener(this,target));
    view = finder.findRequiredView(source, R.id.pwd1, "field 'pwd1' and method 'goOnclick'");
    target.pwd1 = finder.castView(view, R.id.pwd1, "field 'pwd1'");
    view.setOnClickListener(new ModifyPasswordClickListener2(this,target));
    view = finder.findRequiredView(source, R.id.pwd2, "field 'pwd2' and method 'goOnclick'");
    target.pwd2 = finder.castView(view, R.id.pwd2, "field 'pwd2'");
    view.setOnClickListener(new ModifyPasswordClickListener3(this,target));
    view = finder.findRequiredView(source, R.id.pwd3, "field 'pwd3' and method 'goOnclick'");
    target.pwd3 = finder.castView(view, R.id.pwd3, "field 'pwd3'");
    view.setOnClickListener(new ModifyPasswordClickListener4(this,target));
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay on the views
    // themselves.
    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.confirm = null;
    target.pwd1 = null;
    target.pwd2 = null;
    target.pwd3 = null;
  }
}
