/*
 * Pull-to-refresh handler for the charge record screen; starting a refresh makes the presenter
 * load the charge records.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ChargeRecordPtrHandler extends PtrDefaultHandler {
    public final ChargeRecordAct activity;

    public ChargeRecordPtrHandler(ChargeRecordAct act) {
        activity = act;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Whether a pull may start is judged on the activity's list view rather than on the
        // content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, ChargeRecordAct.getListView(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ChargeRecordAct.getPresenter(activity).loadChargeRecords();
    }
}
