/*
 * Reacts to the attendance reminder switch. Every change is logged and saved first. Turning it off
 * then hides the time settings and cancels the alarm, and turning it on shows them and schedules
 * the alarm.
 */
package app.oa.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.jalverix.quarolor.oa.OaAlarmManager;
import com.jalverix.quarolor.oa.activity.AttendSettingAct;

public class AttendSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final AttendSettingAct activity;

    public AttendSwitchListener(AttendSettingAct activity) {

        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AttendSettingAct.getLogger().debug(String.valueOf(isChecked), new Object[0]);
        activity.saveReminder();
        // Both the layout's visibility and the alarm follow isChecked, and the reminder is saved
        // before either changes.
        if (!isChecked) {
            AttendSettingAct.getTimeSettingLayout(activity).setVisibility(View.GONE);
            OaAlarmManager.getInstance().cancelAlarm(activity);
        } else {
            AttendSettingAct.getTimeSettingLayout(activity).setVisibility(View.VISIBLE);
            activity.scheduleAlarm();
        }
    }
}
