package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmCheckBillAct;

/**
 * Shares the bill while rejecting clicks that come too soon after the last one.
 */
public
class CheckBillClickListener implements View.OnClickListener {

    public final CrmCheckBillAct activity;

    public CheckBillClickListener( final CrmCheckBillAct activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v ) {
        try {
            long current = System.currentTimeMillis();
            // ignore clicks that follow the last handled one within 500 ms
            if ( current - CrmCheckBillAct.getBillId( activity ) > 500 ) {
                activity.shareBill();
                CrmCheckBillAct.setBillId( activity, current );
            }
        } catch ( Exception ignored ) {
        }
    }
}
