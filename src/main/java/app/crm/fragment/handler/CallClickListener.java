/*
 * Handles a tap on an opportunity row's call button by asking for confirmation before dialing.
 */
package app.crm.fragment.handler;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TOpportunity;

import app.crm.util.CrmDialogs;

public class CallClickListener implements View.OnClickListener {

    public final OpportunityAdapter holder;
    public final TOpportunity opportunity;

    public CallClickListener(OpportunityAdapter holder, TOpportunity opportunity) {
        this.holder = holder;
        this.opportunity = opportunity;
    }

    @Override
    public void onClick(View v) {
        // The dialog shows the opportunity's phone number with the cancel and call-ok labels.
        // Confirming goes to CallConfirmListener, which is handed this listener so it can reach
        // the same adapter, fragment and opportunity.
        CrmDialogs.showDialog(holder.fragment.getActivity(),
                holder.fragment.getResources().getString(R.string.cancel),
                opportunity.getTel(),
                holder.fragment.getResources().getString(R.string.crm_call_ok), new CallConfirmListener(this));
    }
}
