/*
 * Wires the views of AllaVikNewActivity for ButterKnife: bind looks up each required view by id in
 * the given source, casts it and stores it in the target's matching public field, then attaches
 * click listeners to the time and receiver rows. unbind clears the same seven fields.
 */
package com.jalverix.quarolor.allavik.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.allavik.listener.NewGoClickListener;
import app.allavik.listener.NewGoClickListenerB;

public class AllaVikNewActivity$$ViewBinder<T extends AllaVikNewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object obj) {
        // The quoted description names the field in the error ButterKnife raises when the id is
        // missing from the layout or has the wrong widget type.
        target.tvCount = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_count, "field \'tvCount\'"), R.id.tv_count, "field \'tvCount\'");
        target.etAllavikReason = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.et_allavik_reason, "field \'etAllavikReason\'"), R.id.et_allavik_reason, "field \'etAllavikReason\'");
        target.receivePerson = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.receive_person, "field \'receivePerson\'"), R.id.receive_person, "field \'receivePerson\'");
        target.cbMessage = (CheckBox)finder.castView((View)finder.findRequiredView(obj, R.id.check_message, "field \'cbMessage\'"), R.id.check_message, "field \'cbMessage\'");
        target.allavikTime = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.allavik_time, "field \'allavikTime\'"), R.id.allavik_time, "field \'allavikTime\'");
        target.tvMessage = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_message, "field \'tvMessage\'"), R.id.tv_message, "field \'tvMessage\'");
        target.scrollView = (ScrollView)finder.castView((View)finder.findRequiredView(obj, R.id.sv_gone, "field \'scrollView\'"), R.id.sv_gone, "field \'scrollView\'");
        ((View)finder.findRequiredView(obj, R.id.rl_choose_time, "method \'goOnclick\'")).setOnClickListener(new NewGoClickListener(this, target));
        ((View)finder.findRequiredView(obj, R.id.rl_receive_person, "method \'goOnclick\'")).setOnClickListener(new NewGoClickListenerB(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listeners set in bind stay on their views.
        target.tvCount = null;
        target.etAllavikReason = null;
        target.receivePerson = null;
        target.cbMessage = null;
        target.allavikTime = null;
        target.tvMessage = null;
        target.scrollView = null;
    }
}
