/*
 * Opens the address-switch screen for the opportunity whose row link was tapped.
 */
package app.crm.fragment.handler;

import android.view.View;

import com.jalverix.quarolor.crm.activity.SwitchBoAddressAct;
import com.jalverix.quarolor.crm.bean.TOpportunity;

public class SwitchAddressClickListener implements View.OnClickListener {

    public final OpportunityAdapter holder;
    public final TOpportunity opportunity;

    public SwitchAddressClickListener(OpportunityAdapter holder, TOpportunity opportunity) {
        this.holder = holder;
        this.opportunity = opportunity;
    }

    @Override
    public void onClick(View v) {
        // The screen receives the opportunity's current address, customer id and opportunity id.
        // OpportunityAdapter shows this link only when is_switch is 1.
        holder.fragment.startActivity(SwitchBoAddressAct.newCreateIntent(holder.fragment.getActivity(),
                opportunity.getAddr(), opportunity.getCustomer_id(), opportunity.getBus_opp_id()));
    }

}
