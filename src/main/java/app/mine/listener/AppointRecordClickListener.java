/*
 * On click, opens the service-unit picker dialog over the activity's current service units. The
 * chosen index goes to AppointRecordServiceUnitListener, which reloads the records for that unit.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.AppointRecordAct;

import app.util.DialogHelper;

public class AppointRecordClickListener implements View.OnClickListener {
    public final AppointRecordAct activity;

    public AppointRecordClickListener(AppointRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showServiceUnitDialog(AppointRecordAct.getContext(activity), AppointRecordAct.getServiceUnits(activity), new AppointRecordServiceUnitListener(this));
    }
}
