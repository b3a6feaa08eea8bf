/*
 * Reacts to a pick in the attendance title menu. It works out a date string, collapses the drawer,
 * and reloads the attendance rule only when the picked title differs from the shown one. It then
 * writes the title to both views.
 */
package app.oa.listener;

import app.util.DateUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;
import com.jalverix.quarolor.oa.activity.MyAttendTitleTipView;

public class AttendanceDateChangeListener extends MyAttendTitleTipView.SelectListener {
    public final AttendanceActivityV2 activity;

    public AttendanceDateChangeListener(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position, String title) {
        String time = DateUtils.formatTime(activity.now, "yyyy-MM-dd");
        if (position == 0) {
            // Position 0 subtracts 86,400,000 ms (one day) from activity.now, so the rule is
            // fetched for the previous day; every other position uses today.
            time = DateUtils.formatTime(activity.now - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        }
        activity.typeImg.setImageResource(R.mipmap.attend_down);
        activity.myDrawerView.hide();
        // The check runs before titleTxt is updated, so picking the already-shown title skips the
        // reload.
        if (!activity.titleTxt.getText().toString().equals(title)) {
            activity.getAttendanceRule(false, time);
        }
        activity.titleTxt.setText(title);
        activity.myDrawerView.setTitleTxt(title);
    }
}
