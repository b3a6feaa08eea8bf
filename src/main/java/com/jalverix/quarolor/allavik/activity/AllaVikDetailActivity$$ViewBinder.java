/*
 * Looks up every view the detail screen needs in source by id, casts it where the target field has
 * a narrower type, and stores it in the matching public field of the target activity. The
 * notice_person, notice_read and iv_num views also get click listeners, each built from this
 * binder and the target. The activity's fields stay null until bind has run, and unbind sets all
 * thirteen of them back to null.
 */
package com.jalverix.quarolor.allavik.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.allavik.listener.DetailClickListener;
import app.allavik.listener.DetailSaveClickListener;
import app.allavik.listener.DetailSaveClickListenerB;

public class AllaVikDetailActivity$$ViewBinder<T extends AllaVikDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // a layout missing any of these ids stops binding at that view.
        view = (View) finder.findRequiredView(source, R.id.notice_message, "field 'noticeMessage'");
        target.noticeMessage = finder.castView(view, R.id.notice_message, "field 'noticeMessage'");
        view = (View) finder.findRequiredView(source, R.id.notice_person, "field 'noticePerson' and method 'SaveOnclick'");
        target.noticePerson = finder.castView(view, R.id.notice_person, "field 'noticePerson'");
        // notice_person has both a field and a click listener, and the listener is attached to the
        // same view object that was just stored.
        view.setOnClickListener(new DetailClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.notice_time, "field 'noticeTime'");
        target.noticeTime = finder.castView(view, R.id.notice_time, "field 'noticeTime'");
        view = (View) finder.findRequiredView(source, R.id.notice_rece_person, "field 'noticeRecePerson'");
        target.noticeRecePerson = finder.castView(view, R.id.notice_rece_person, "field 'noticeRecePerson'");
        view = (View) finder.findRequiredView(source, R.id.notice_read, "field 'noticeRead' and method 'SaveOnclick'");
        target.noticeRead = finder.castView(view, R.id.notice_read, "field 'noticeRead'");
        view.setOnClickListener(new DetailSaveClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.notice_reply_num, "field 'noticeReplyNum'");
        target.noticeReplyNum = finder.castView(view, R.id.notice_reply_num, "field 'noticeReplyNum'");
        view = (View) finder.findRequiredView(source, R.id.person_names, "field 'personName'");
        target.personName = finder.castView(view, R.id.person_names, "field 'personName'");
        view = (View) finder.findRequiredView(source, R.id.lv_detail, "field 'lvDetail'");
        target.lvDetail = finder.castView(view, R.id.lv_detail, "field 'lvDetail'");
        view = (View) finder.findRequiredView(source, R.id.ll_movement, "field 'llMovement'");
        target.llMovement = finder.castView(view, R.id.ll_movement, "field 'llMovement'");
        view = (View) finder.findRequiredView(source, R.id.sv_scrollview, "field 'svScrollview'");
        target.svScrollview = finder.castView(view, R.id.sv_scrollview, "field 'svScrollview'");
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // No cast is needed here because viewLine is declared as a plain View.
        target.viewLine = view;
        view = (View) finder.findRequiredView(source, R.id.bill_time, "field 'billTime'");
        target.billTime = finder.castView(view, R.id.bill_time, "field 'billTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_name, "field 'timeName'");
        target.timeName = finder.castView(view, R.id.tv_time_name, "field 'timeName'");
        // iv_num is looked up only to attach its listener; the activity has no field for it, so
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_num, "method 'SaveOnclick'");
        view.setOnClickListener(new DetailSaveClickListenerB(this, target));
    }

    /**
     * Clears every field that bind set, so the activity no longer references the views.
     */
    @Override public void unbind(T target) {
        target.noticeMessage = null;
        target.noticePerson = null;
        target.noticeTime = null;
        target.noticeRecePerson = null;
        target.noticeRead = null;
        target.noticeReplyNum = null;
        target.personName = null;
        target.lvDetail = null;
        target.llMovement = null;
        target.svScrollview = null;
        target.viewLine = null;
        target.billTime = null;
        target.timeName = null;
    }
}
