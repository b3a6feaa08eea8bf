/*
 * Binds the WeChat and QQ status labels of the account-binding screen, and attaches a click
 * listener to each platform row. Each row gets its own listener, built from this binder and the
 * target. unbind clears only the two labels, because the rows are not kept in fields.
 */
package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.mine.listener.BindAccountClickListener;
import app.mine.listener.BindAccountClickListenerAlt;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wechat_tv, "field 'wechatTv'");
    target.wechatTv = finder.castView(view, R.id.wechat_tv, "field 'wechatTv'");
    view = finder.findRequiredView(source, R.id.qq_tv, "field 'qqTv'");
    target.qqTv = finder.castView(view, R.id.qq_tv, "field 'qqTv'");
    // Row views are looked up only to set their listeners, but a missing row still fails the bind.
    view = finder.findRequiredView(source, R.id.wechat_rl, "method 'onViewClicked'");
    view.setOnClickListener(new BindAccountClickListener(this,target));
    view = finder.findRequiredView(source, R.id.qq_rl, "method 'onViewClicked'");
    view.setOnClickListener(new BindAccountClickListenerAlt(this,target));
  }

  @Override public void unbind(T target) {
    target.wechatTv = null;
    target.qqTv = null;
  }
}
