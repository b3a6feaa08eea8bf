/*
 * Confirms a reminder choice from a time-wheel popup. It writes the picked offset into the
 * reminder label, closes the popup, saves the setting through the activity, and re-arms the alarm
 * only while the reminder check box is ticked.
 */
package app.oa.listener;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.quarolor.oa.activity.AttendSettingAct;

import app.timewheel.TimeWheelPicker;

public class AttendReminderOptionListener implements View.OnClickListener {

    public final PopupWindow popup;
    public final TimeWheelPicker reminderOption;
    public final TextView reminderText;
    /**
     * Prefix placed in front of the picked minute text in the label.
     */
    public final String pre;
    public final AttendSettingAct activity;

    public AttendReminderOptionListener(AttendSettingAct act, TimeWheelPicker reminderOption, TextView
            reminderText, String pre, PopupWindow popup) {

        activity = act;
        this.reminderOption = reminderOption;
        this.reminderText = reminderText;
        this.pre = pre;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // A zero offset shows the fixed on-time wording instead of the prefix plus "0分钟".
        if ("0分钟".equals(reminderOption.getSelectedMinute())) {
            reminderText.setText("准时提醒");
        } else {
            reminderText.setText(pre + reminderOption.getSelectedMinute());

        }
        popup.dismiss();
        activity.saveReminder();
        if (AttendSettingAct.getReminderCheckBox(activity).isChecked()) {
            activity.scheduleAlarm();
        }
    }
}
