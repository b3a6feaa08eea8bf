package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmAddAddressEditAct;
import com.jalverix.quarolor.crm.activity.CrmSeeDistanceAct;

/**
 * "Add address" on the distance calendar, shown while the user has no address yet: opens the
 * address editor for a calendar address of the same user and organisation.
 */
public class AddAddressClickListener implements View.OnClickListener {
    public final CrmSeeDistanceAct activity;

    public AddAddressClickListener(CrmSeeDistanceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(CrmAddAddressEditAct.newCreateIntent(activity.mContext, activity.userId, activity.orgId,
                CrmAddAddressEditAct.CRM_CALENDAR_ADD_ADDRESS));
    }
}
