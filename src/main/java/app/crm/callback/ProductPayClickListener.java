/*
 * Opens the amount input screen for a result under the product screen's money request code;
 * PayMoneyConfirmListener returns the typed value there as the "money" extra.
 */
package app.crm.callback;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmPayMoneyInputActivity;
import com.jalverix.quarolor.crm.activity.ProductLIstAct;

public class ProductPayClickListener implements View.OnClickListener {

    public final ProductLIstAct activity;

    public ProductPayClickListener(final ProductLIstAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CrmPayMoneyInputActivity.class),
                ProductLIstAct.getMoneyRequestCode(activity));
    }
}
