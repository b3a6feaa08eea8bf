package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.SingletTurnAct;
import com.jalverix.quarolor.crm.bean.TSingleTurn;

import app.crm.CrmController;
import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;
import app.download.NamedFlag;

public class SingleTurnDialogListener implements DialogInterface.OnClickListener {

    public final SingletTurnAct activity;
    public final TSingleTurn turn;

    public SingleTurnDialogListener(SingletTurnAct activity, TSingleTurn turn) {
        this.activity = activity;
        this.turn = turn;
    }

    /**
     * Shows the progress dialog with its message, sends the transfer of the work order to the
     * chosen person, then dismisses this dialog; the result comes back to analysisUpdateBackRes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SingletTurnAct.getProgressDialog(activity).setMessage(R.string.crm_singlet_mag);
        SingletTurnAct.getProgressDialog(activity).show();
        CrmController.getInstance().saveDispatchResult(activity, CrmSessionStore.getSessionMap(activity).get("crm_userid"),
                activity.distributorId, turn.getCemp(), "", new FinishCallback<NamedFlag>() {
                    @Override
                    public void finish(NamedFlag result) {
                        activity.analysisUpdateBackRes(result);
                    }
                });
        dialog.dismiss();
    }
}
