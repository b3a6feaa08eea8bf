package app.lib.core.crm.fenvorix.ui.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkInfoAct;
import com.jalverix.quarolor.view.PhoneClickTextView;

import app.crm.util.CrmDialogs;

/**
 * A phone number in the collector's line of a collection order was tapped: after a confirmation,
 * it is called.
 */
public class PhoneClickListener implements PhoneClickTextView.PhoneClickListener {
    public final DCCollectionWorkInfoAct activity;

    public PhoneClickListener(DCCollectionWorkInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneClick(final String phone) {
        CrmDialogs.showDialog(activity, activity.getResources().getString(R.string.tips_cancel), phone,
                activity.getResources().getString(R.string.crm_call_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.callPhone(phone);
                    }
                });
    }
}
