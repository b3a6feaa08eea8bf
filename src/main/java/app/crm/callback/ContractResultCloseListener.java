package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmContractFEResult;

/**
 * "Return" on the contract entry result: closes the result screen.
 */
public class ContractResultCloseListener implements View.OnClickListener {
    public final CrmContractFEResult activity;

    public ContractResultCloseListener(CrmContractFEResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
