/*
 * Lets the user switch attendance reminders on or off and pick how many minutes before the start
 * and after the end of work to be reminded. onCreate asks AttendanceRepository for the user's
 * reminder state, and the screen is filled only when an AttendReminderBean event reaches
 * onReminderEvent. That handler stores the bean, fills the texts and builds both wheel popups
 * together with their TimeWheelPicker fields. onClick, saveReminder and scheduleAlarm all read
 * those pickers or the stored bean, so they depend on onReminderEvent having run, and an
 * EmptyResult event closes the screen.
 */
package com.jalverix.quarolor.oa.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.oa.OaAlarmManager;
import com.jalverix.quarolor.oa.bean.AttendReminderBean;
import com.jalverix.quarolor.view.timewheel.WheelView;

import app.attendance.AttendanceRepository;
import app.oa.event.EmptyResult;
import app.oa.listener.AttendReminderOptionListener;
import app.oa.listener.AttendSwitchListener;
import app.oa.listener.PopupDismissListener;
import logging.Logger;
import app.timewheel.ScreenInfo;
import app.timewheel.TimeWheelPicker;
import app.prefs.LoginPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendSettingAct extends BaseEventActivity implements View.OnClickListener {
    /**
     * Shared by all instances and also handed out through getLogger.
     */
    public static Logger logger = Logger.getLogger(AttendSettingAct.class);
    public RelativeLayout morningLayout;
    public RelativeLayout afternoonLayout;
    public TextView morningText;
    public TextView afternoonText;
    public CheckBox checkBox;
    public PopupWindow morningPopup;
    public PopupWindow afternoonPopup;
    public TimeWheelPicker morningWheel;
    public TimeWheelPicker afternoonWheel;
    public AttendReminderBean reminder;
    public LinearLayout timeSettingLayout;

    public boolean reminderEnabled=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_attendance_setting);
        setTitle("考勤设置");
        morningLayout= (RelativeLayout) findViewById(R.id.morning);
        afternoonLayout= (RelativeLayout) findViewById(R.id.afternoon);
        morningText= (TextView) findViewById(R.id.tv_morning);
        afternoonText= (TextView) findViewById(R.id.tv_afternoon);
        checkBox= (CheckBox) findViewById(R.id.checkbox);
        timeSettingLayout= (LinearLayout) findViewById(R.id.time_setting);

        // The restored bean is assigned to reminder until the query answers; a null saved bean
        // is skipped.
        if(savedInstanceState!=null) {
            AttendReminderBean savedReminder= savedInstanceState.getParcelable("bean");
            if(savedReminder!=null){
                reminder=savedReminder;
                logger.debug(savedReminder.getcId());
            }
        }
        // Nothing is returned here; the two flags are passed through unchanged, and the screen
        // waits for the reminder event.
        AttendanceRepository.queryApprovalState(this,LoginPrefs.getCurrentUser(this).getEmployeeId(), LoginPrefs.getCurrentUser(this).getDefCompanyId(),false,true);
        // The row listeners are attached now, but onClick uses the wheels and popups that only
        // onReminderEvent creates.
        morningLayout.setOnClickListener(this);
        afternoonLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.morning:
                // The row text is turned back into the wheel's minute format: "提前15分钟" loses its
                // prefix and becomes "15分钟", the same "%s分钟" form that createWheelPopup selects
                // with.
                morningWheel.selectMinute(morningText.getText().toString().replace("提前","").trim());
                // Only one popup is open at a time: an open afternoon popup is dismissed before
                // the morning one is shown, and both branches show at the bottom using
                // afternoonLayout as the anchor.
                if(afternoonPopup.isShowing()){
                    afternoonPopup.dismiss();
                    morningPopup.showAtLocation(afternoonLayout, Gravity.BOTTOM,0,0);
                }else{
                    morningPopup.showAtLocation(afternoonLayout, Gravity.BOTTOM,0,0);
                }
                break;
            case R.id.afternoon:
                // The on-time text "准时提醒" has no "延迟" prefix to strip, so it reaches selectMinute
                // unchanged.
                afternoonWheel.selectMinute(afternoonText.getText().toString().replace("延迟","").trim());
                if(morningPopup.isShowing()){
                    morningPopup.dismiss();
                    afternoonPopup.showAtLocation(afternoonLayout, Gravity.BOTTOM,0,0);
                }else{
                    afternoonPopup.showAtLocation(afternoonLayout, Gravity.BOTTOM,0,0);
                }
                break;
        }
    }

    public final PopupWindow createWheelPopup(TextView textView, String type, String minute) {
        View view=getLayoutInflater().inflate(R.layout.attendance_setting_pop, null);
        TextView cancle= (TextView) view.findViewById(R.id.cancle);
        TextView complete= (TextView) view.findViewById(R.id.complete);
        WheelView wheelView= (WheelView) view.findViewById(R.id.wv_time);
        TimeWheelPicker wheelController;
        // Type "提前" builds the morning picker and any other value builds the afternoon one,
        // storing it in the matching field as a side effect; the last constructor argument is 0 or
        // 1 accordingly.
        if("提前".equals(type)){
            wheelController=morningWheel=new TimeWheelPicker(this, wheelView, 5, 0);
        }else{
            wheelController=afternoonWheel=new TimeWheelPicker(this, wheelView, 5, 1);
        }
        // spareInt gets the screen height before initWheels runs, and selectMinute is called only
        // after the wheels exist.
        wheelController.spareInt=new ScreenInfo(this).getScreenHeight();
        wheelController.initWheels();
        wheelController.selectMinute(minute);
        PopupWindow popupWindow=new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Cancel only dismisses. Complete hands the picker, the target text view, the type and the
        // popup to AttendReminderOptionListener, which decides what happens on confirm.
        cancle.setOnClickListener(new PopupDismissListener(this,popupWindow));
        complete.setOnClickListener(new AttendReminderOptionListener(this,wheelController,textView,type,popupWindow));
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                0xb0000000));
        popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }


    @Override
    public void onDestroy() {
       super.onDestroy();
        // The popups are null until onReminderEvent runs, hence the checks; dismissing them keeps
        // neither attached to the window once the activity is gone.
        if(morningPopup!=null){
            morningPopup.dismiss();
        }
        if(afternoonPopup!=null){
            afternoonPopup.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // reminder is null if no event arrived before the state was saved; onCreate skips a null
        // bean on restore.
        outState.putParcelable("bean", reminder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReminderEvent(AttendReminderBean bean) {
        logger.debug("receive");
        reminder=bean;
        // Any state other than "0", null included, counts as checked. On the first event
        // AttendSwitchListener is not yet attached, since it is set at the end of this method, so
        // this change does not reach it.
        checkBox.setChecked(!"0".equals(bean.getcState()));
        // The time layout is shown only for exactly "1", and this method never hides it.
        if("1".equals(bean.getcState())){
            timeSettingLayout.setVisibility(View.VISIBLE);
        }
        // An end time of "0" reads as an on-time reminder and anything else as "延迟N分钟"; the start
        // text always uses "提前N分钟", even for 0.
        if("0".equals(bean.getcEndReminderTime())){
            afternoonText.setText("准时提醒");
        }else{
            afternoonText.setText(String.format("延迟%s分钟", bean.getcEndReminderTime()));
        }
        morningText.setText(String.format("提前%s分钟", bean.getcStartReminderTime()));
        // Each event builds fresh popups and replaces both picker fields, seeding them with the
        // bean's minutes in "N分钟" form.
        morningPopup=createWheelPopup(morningText, "提前", String.format("%s分钟", bean.getcStartReminderTime()));
        afternoonPopup=createWheelPopup(afternoonText, "延迟", String.format("%s分钟", bean.getcEndReminderTime()));
        checkBox.setOnCheckedChangeListener(new AttendSwitchListener(this));
    }
    //保存考勤
    public final void saveReminder(){
        // Wheel values such as "15分钟" are stripped to "15" before saving, and the checkbox maps to
        // "1" when on and "0" when off; the stored bean supplies only the id.
        AttendanceRepository.saveAttendanceSite(this,reminder.getcId(),morningWheel.getSelectedMinute().replace("分钟","").trim(),
                afternoonWheel.getSelectedMinute().replace("分钟","").trim(),checkBox.isChecked()?"1":"0");
    }
    /**
     * Because it is sticky, an EmptyResult posted before this activity registered is still
     * delivered on registration and closes it at once; priority 2 runs it ahead of
     * default-priority subscribers in the same thread mode.
     */
    @Subscribe(priority = 2, sticky = true)
    public void onFinshEvent(EmptyResult empty){
        finish();
    }

    public final void scheduleAlarm() {
        // The alarm bean always carries state "1" and the wheels' stripped minutes, and copies the
        // id, working days, both time ranges and the type from the stored reminder.
        AttendReminderBean bean=new AttendReminderBean(morningWheel.getSelectedMinute().replace("分钟","").trim(),afternoonWheel.getSelectedMinute().replace("分钟","").trim(),
                reminder.getcId(),"1",reminder.getcWorkingDays(),reminder.getDtStartTime(),reminder.getDtEndTime()
        ,reminder.getDtStartTime2(),reminder.getDtEndTime2(),reminder.getType());
        OaAlarmManager.getInstance().setAlarm(this,bean);
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static Logger getLogger() { return logger; }
    public static CheckBox getReminderCheckBox(AttendSettingAct a) { return a.checkBox; }
    public static LinearLayout getTimeSettingLayout(AttendSettingAct a) { return a.timeSettingLayout; }
}
