/*
 * Opens the time wheel picker for booking another conference. It passes the activity's current
 * time wheel data and an isShow flag of true, and waits for the picker's result under request code
 * 1.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OrderAnotherConferenceActivity;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

public class TimeWheelClickListener implements View.OnClickListener {
    public final OrderAnotherConferenceActivity activity;

    public TimeWheelClickListener(OrderAnotherConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(TimeWheelActivityV2.createIntent(activity, OrderAnotherConferenceActivity.getTimeWheelData(activity)).putExtra("isShow", true), 1);

    }

}
