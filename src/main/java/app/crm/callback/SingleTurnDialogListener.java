package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.SingletTurnAct;

public class SingleTurnDialogListener implements DialogInterface.OnClickListener {

    public final SingletTurnAct activity;

    public SingleTurnDialogListener(SingletTurnAct activity) {
        this.activity = activity;
    }

    /**
     * Shows the progress dialog with its message before dismissing this dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SingletTurnAct.getProgressDialog(activity).setMessage(R.string.crm_singlet_mag);
        SingletTurnAct.getProgressDialog(activity).show();
        dialog.dismiss();
    }
}
