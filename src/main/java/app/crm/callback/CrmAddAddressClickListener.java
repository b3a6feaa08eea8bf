/*
 * Click handler that opens the address editor from the calendar distance list. It passes the list
 * activity's context, user ID and org ID, plus the CRM_CALENDAR_ADD_ADDRESS mode, to the editor's
 * intent factory, and expects no result back.
 */
package app.crm.callback;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmAddAddressEditAct;
import com.jalverix.quarolor.crm.activity.CrmCalendarDistanceListAct;

/**
 * 添加地址按钮点击监听器
 */
public class CrmAddAddressClickListener implements View.OnClickListener {

    private final CrmCalendarDistanceListAct activity;

    public CrmAddAddressClickListener(CrmCalendarDistanceListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context mContext = activity.mContext;
        activity.startActivity(
            CrmAddAddressEditAct.newCreateIntent(mContext, 
                activity.userId,
                activity.orgId, CrmAddAddressEditAct.CRM_CALENDAR_ADD_ADDRESS));
    }
}
