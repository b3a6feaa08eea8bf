/*
 * Phone-click handler for the customer info fragment. It dials through the hosting
 * BusOpportunityInfoAct, taking the number from the current text of the fragment's phone view. The
 * host must be a BusOpportunityInfoAct for the cast to succeed.
 */
package app.crm.fragment.handler.phone;

import com.jalverix.quarolor.crm.activity.BusOpportunityInfoAct;
import com.jalverix.quarolor.crm.fragment.BusOpportunityFragment.CustInfoFragment;
import com.jalverix.quarolor.view.PhoneClickTextView;

public class CustInfoPhoneListener implements PhoneClickTextView.PhoneClickListener {

    public final CustInfoFragment fragment;

    public CustInfoPhoneListener(CustInfoFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onPhoneClick(String phoneNum) {
        ((BusOpportunityInfoAct) fragment.getActivity()).callPhone(CustInfoFragment.getPhoneText(fragment).getText().toString());
    }
}
