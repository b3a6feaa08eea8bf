/*
 * Task that shows the soft keyboard for the amount field of the pay-money screen when run.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmPayMoneyInputActivity;

import app.util2.AppUtils;

public class PayMoneyFocusRunnable implements Runnable {

    public final CrmPayMoneyInputActivity activity;

    public PayMoneyFocusRunnable(CrmPayMoneyInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity, CrmPayMoneyInputActivity.getAmountInput(activity));
    }
}
