/*
 * Binds RegisterAct2's view fields to views found by id and attaches click handling to the finish
 * button and the two visibility icons. Each lookup uses findRequiredView, whose description string
 * names the field and method in the error raised when the id is absent. Each of the three
 * clickable views gets its own listener class, built from this binder and the target. unbind only
 * clears the five field references.
 */
package com.jalverix.quarolor.login.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.login.listener.RegisterAct2DebouncedClickListener;
import app.login.listener.RegisterAct2DebouncedClickAction;
import app.login.listener.RegisterAct2DebouncedClickHandler;

public class RegisterAct2$$ViewBinder<T extends RegisterAct2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_password1, "field 'etPassword1'");
        target.etPassword1 = finder.castView(view, R.id.et_password1, "field 'etPassword1'");
        view = finder.findRequiredView(source, R.id.et_password2, "field 'etPassword2'");
        target.etPassword2 = finder.castView(view, R.id.et_password2, "field 'etPassword2'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'btnOnclick'");
        target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
        // view still refers to the finish button here, so the listener must be attached before
        // view is reassigned to the next lookup.
        view.setOnClickListener(new RegisterAct2DebouncedClickListener(this, target));

        view = finder.findRequiredView(source, R.id.pwd, "field 'iv_pwd' and method 'btnOnclick'");
        target.iv_pwd = finder.castView(view, R.id.pwd, "field 'iv_pwd'");
        view.setOnClickListener(new RegisterAct2DebouncedClickAction(this, target));

        view = finder.findRequiredView(source, R.id.check_pwd, "field 'iv_check_pwd' and method 'btnOnclick'");
        target.iv_check_pwd = finder.castView(view, R.id.check_pwd, "field 'iv_check_pwd'");
        view.setOnClickListener(new RegisterAct2DebouncedClickHandler(this, target));
    }

    @Override
    public void unbind(T target) {
        target.etPassword1 = null;
        target.etPassword2 = null;
        target.btnFinish = null;
        target.iv_pwd = null;
        target.iv_check_pwd = null;
    }
}
