package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmCalendarDistanceListAct;
import com.jalverix.quarolor.crm.activity.CrmSeeDistanceAct;

/**
 * Title-bar icon of the distance calendar: opens the list of the user's calendar addresses.
 */
public class CalendarDistanceClickListener implements View.OnClickListener {
    public final CrmSeeDistanceAct activity;

    public CalendarDistanceClickListener(CrmSeeDistanceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(CrmCalendarDistanceListAct.newCreateIntent(activity.mContext, activity.userId, activity.orgId));
    }
}
