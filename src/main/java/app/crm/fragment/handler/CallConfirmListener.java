/*
 * Runs after the call confirmation is accepted: it closes the dialog and asks the host activity to
 * call the opportunity's number.
 */
package app.crm.fragment.handler;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.BusOpportunityListAct;

public class CallConfirmListener implements DialogInterface.OnClickListener {

    public final CallClickListener holder;

    public CallConfirmListener(CallClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment's activity must be a BusOpportunityListAct, or the cast after the dismiss
        // throws.
        dialog.dismiss();
        ((BusOpportunityListAct) (holder.holder.fragment.getActivity())).
                callPhone(holder.opportunity.getTel());
    }
}
