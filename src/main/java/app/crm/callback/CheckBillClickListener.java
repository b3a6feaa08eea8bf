/*
 * Shares the bill shown by CrmCheckBillAct on click, but at most once per 500 ms. The time of the
 * last share is written with setBillId and read back with getBillId. An exception from sharing is
 * logged and shown as a share-failed toast.
 */
package app.crm.callback;

import android.util.Log;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmCheckBillAct;

import app.crm.util.CommonUtils;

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
                // The time is stored only after shareBill returns, so a throwing share does not
                // start a new window. Example: after a share at 10000, a click at 10400 is ignored
                // and one at 10600 shares.
                CrmCheckBillAct.setBillId( activity, current );
            }
        } catch ( Exception e ) {
            Log.e( "CheckBillClickListener", "Sharing the bill failed", e );
            CommonUtils.showTextToast( activity.mContext, "分享失败" );
        }
    }
}
