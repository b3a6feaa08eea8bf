/*
 * Copies the views of an AttendRuleActivity layout into that activity's public fields and clears
 * them again. bind looks up each of the twelve ids in the given source with findRequiredView,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * twelve fields to null. bind must run before the activity reads any of these fields, and after
 * unbind they stay null until the next bind.
 */
package com.jalverix.quarolor.oa.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.CustomListView;

public class AttendRuleActivity$$ViewBinder<T extends AttendRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is consumed by the cast on the
    // following line before the next lookup overwrites it.
    View view;
    // findRequiredView fails the whole bind when the id is absent, and its error names the quoted
    // field description, so a layout missing any of these ids stops binding at that id.
    view = finder.findRequiredView(source, R.id.tv_attend_name, "field 'tvAttendName'");
    target.tvAttendName = finder.castView(view, R.id.tv_attend_name, "field 'tvAttendName'");
    view = finder.findRequiredView(source, R.id.tv_attend_time_one, "field 'tvAttendTimeOne'");
    target.tvAttendTimeOne = finder.castView(view, R.id.tv_attend_time_one, "field 'tvAttendTimeOne'");
    view = finder.findRequiredView(source, R.id.tv_attend_time_two, "field 'tvAttendTimeTwo'");
    target.tvAttendTimeTwo = finder.castView(view, R.id.tv_attend_time_two, "field 'tvAttendTimeTwo'");
    view = finder.findRequiredView(source, R.id.lv_attend_place, "field 'lvAttendPlace'");
    target.lvAttendPlace = finder.castView(view, R.id.lv_attend_place, "field 'lvAttendPlace'");
    view = finder.findRequiredView(source, R.id.lv_attend_wifi, "field 'lvAttendWifi'");
    target.lvAttendWifi = finder.castView(view, R.id.lv_attend_wifi, "field 'lvAttendWifi'");
    view = finder.findRequiredView(source, R.id.sv_gone, "field 'svGone'");
    target.svGone = finder.castView(view, R.id.sv_gone, "field 'svGone'");
    view = finder.findRequiredView(source, R.id.ll_location_, "field 'llLocation'");
    target.llLocation = finder.castView(view, R.id.ll_location_, "field 'llLocation'");
    view = finder.findRequiredView(source, R.id.ll_wifi_, "field 'llWifi'");
    target.llWifi = finder.castView(view, R.id.ll_wifi_, "field 'llWifi'");
    // llRuleContent is bound from the ab_rule2 id rather than an id sharing its name, so renaming
    // either the id or the field means keeping this pair in step.
    view = finder.findRequiredView(source, R.id.ab_rule2, "field 'llRuleContent'");
    target.llRuleContent = finder.castView(view, R.id.ab_rule2, "field 'llRuleContent'");
    view = finder.findRequiredView(source, R.id.tv_attend_rule_content, "field 'ruleContent'");
    target.ruleContent = finder.castView(view, R.id.tv_attend_rule_content, "field 'ruleContent'");
    view = finder.findRequiredView(source, R.id.ll_photo_setting, "field 'llPhotoSetting'");
    // No cast is needed here because llPhotoSetting is declared as a plain View.
    target.llPhotoSetting = view;
    view = finder.findRequiredView(source, R.id.tv_photo_setting_content, "field 'mTvPhotoSettingContent'");
    target.mTvPhotoSettingContent = finder.castView(view, R.id.tv_photo_setting_content, "field 'mTvPhotoSettingContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views, so code touching
    // them after unbind sees null.
    target.tvAttendName = null;
    target.tvAttendTimeOne = null;
    target.tvAttendTimeTwo = null;
    target.lvAttendPlace = null;
    target.lvAttendWifi = null;
    target.svGone = null;
    target.llLocation = null;
    target.llWifi = null;
    target.llRuleContent = null;
    target.ruleContent = null;
    target.llPhotoSetting = null;
    target.mTvPhotoSettingContent = null;
  }
}
