package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.GrabSingleInfoAct;

/**
 * "Call" in the confirm dialog of the grab-order details: dials the number shown in the phone
 * field.
 */
public class GrabSingleCallListener implements DialogInterface.OnClickListener {
    public final GrabSingleInfoAct activity;

    public GrabSingleCallListener(GrabSingleInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.callPhone(activity.tv_phone.getText().toString());
    }
}
