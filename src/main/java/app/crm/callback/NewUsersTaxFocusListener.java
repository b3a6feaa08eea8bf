package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.NewUsersEnteringAct;

import app.crm.util.CommonUtils;
import app.util2.AppUtils;

/**
 * Tax code field of the new-customer form: when it loses the focus, a valid code is checked
 * against the existing customers (the hint then shows "new" or "exists"); a wrong one shows the
 * "enter a correct tax code" hint at once.
 */
public class NewUsersTaxFocusListener implements View.OnFocusChangeListener {
    public final NewUsersEnteringAct activity;

    public NewUsersTaxFocusListener(NewUsersEnteringAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String tax = activity.taxEdit.getText().toString();
        if (AppUtils.isEmpty(tax)) {
            activity.taxRightHintLayout.setVisibility(View.GONE);
        } else if (CommonUtils.isValidCode(tax)) {
            activity.presenter.queryCompany(tax.toUpperCase());
        } else {
            activity.updateTaxViewState(2);
        }
    }
}
