/*
 * Confirm button of the amount screen: it hides the keyboard, then returns the typed amount to the
 * caller as the "money" extra with RESULT_OK and closes the screen.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmPayMoneyInputActivity;

import app.util2.AppUtils;

public class PayMoneyConfirmListener implements View.OnClickListener {

    public final CrmPayMoneyInputActivity activity;

    public PayMoneyConfirmListener(final CrmPayMoneyInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity);

        Intent mintent = new Intent();
        String money = CrmPayMoneyInputActivity.getAmountInput(activity).getText().toString();
        // An empty field does nothing, so the screen stays open and no result is set.
        if (money.isEmpty()) {
            return;
        }
        mintent.putExtra("money", CrmPayMoneyInputActivity.getAmountInput(activity).getText().toString());
        activity.setResult(Activity.RESULT_OK, mintent);
        activity.finish();
    }
}
