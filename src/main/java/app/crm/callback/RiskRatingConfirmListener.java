/*
 * Dialog button listener that submits the risk rating through the activity once the user confirms.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.CrmRiskRatingAct;

public class RiskRatingConfirmListener implements DialogInterface.OnClickListener {
    public final CrmRiskRatingAct activity;

    public RiskRatingConfirmListener(CrmRiskRatingAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitRisk();
    }
}
