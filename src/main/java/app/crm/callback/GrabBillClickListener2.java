/*
 * Click handler for one grab-bill row: it keeps the row's adapter and bill, and on a tap asks the
 * adapter's activity to request grab info for that bill.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;
import com.jalverix.quarolor.crm.bean.TGrabBill;

public class GrabBillClickListener2 implements View.OnClickListener {

    public final CrmGrabBillAct.GrabBillAdapter listener;
    public final TGrabBill bill;

    public GrabBillClickListener2(final CrmGrabBillAct.GrabBillAdapter listener, final TGrabBill bill) {
        this.listener = listener;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        listener.activity.requestGradInfo(bill);
    }
}
