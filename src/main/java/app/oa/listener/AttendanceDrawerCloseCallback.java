/*
 * Reacts to the attendance title tip view being hidden: it resets the type arrow to its downward
 * icon and closes the drawer on the attendance screen.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;
import com.jalverix.quarolor.oa.activity.MyAttendTitleTipView;

public class AttendanceDrawerCloseCallback extends MyAttendTitleTipView.ClickHideListener {

    private final AttendanceActivityV2 activity;


    public AttendanceDrawerCloseCallback(AttendanceActivityV2 activityV2) {
        activity = activityV2;
    }

    @Override
    public void onHide() {
        activity.typeImg.setImageResource(R.mipmap.attend_down);
        activity.myDrawerView.close();
    }
}
