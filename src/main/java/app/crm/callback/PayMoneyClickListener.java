/*
 * Click listener that opens the pay-amount input screen for a result. It uses the charge
 * activity's pay request code so the activity can tell this reply apart from others.
 */
package app.crm.callback;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;
import com.jalverix.quarolor.crm.activity.CrmPayMoneyInputActivity;

public class PayMoneyClickListener implements View.OnClickListener {
    public final ChargeRecordAct activity;

    public PayMoneyClickListener(ChargeRecordAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CrmPayMoneyInputActivity.class), ChargeRecordAct.getPayRequestCode(activity));
    }
}
