/*
 * Binds MemberJoinAct's name field, join button and scroll view by id, gives the join button its
 * click listener, and nulls all three fields again in unbind.
 */
package com.jalverix.quarolor.login.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.ClearEditText;

import app.login.listener.MemberJoinClickListener;

public class MemberJoinAct$$ViewBinder<T extends MemberJoinAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        // One lookup serves both the joinBt field and the click listener, so the same view object
        // is reused for both.
        view = finder.findRequiredView(source, R.id.join_bt, "field 'joinBt' and method 'MemberOnclick'");
        target.joinBt = finder.castView(view, R.id.join_bt, "field 'joinBt'");
        view.setOnClickListener(new MemberJoinClickListener(this, target));
        view = finder.findRequiredView(source, R.id.sv_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.sv_view, "field 'scrollView'");
    }

    /**
     * Clears exactly the three fields set in bind, so the target keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.etName = null;
        target.joinBt = null;
        target.scrollView = null;
    }
}
