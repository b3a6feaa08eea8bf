package app.crm.callback;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmContractFEResult;
import com.jalverix.quarolor.crm.activity.CrmContractFileEntryAct;

/**
 * "Go on" on the contract entry result: opens a new, empty contract entry and closes the result.
 */
public class ContractResultFileEntryListener implements View.OnClickListener {
    public final CrmContractFEResult activity;

    public ContractResultFileEntryListener(CrmContractFEResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CrmContractFileEntryAct.class));
        activity.finish();
    }
}
