/*
 * Click handler that opens the work-edit screen through CrmNavigator for the basic fragment's
 * customer, passing the fixed codes 5 and 109 and an empty string.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;

import app.crm.util.CrmNavigator;

public class CusBasicDetailClickListener implements View.OnClickListener {

    public final CusBasicFragment fragment;

    public CusBasicDetailClickListener(CusBasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The customer id string is parsed here, so a non-numeric id throws NumberFormatException.
        CrmNavigator.startWorkEdit(fragment.getActivity(), 5,
                "", Long.parseLong(CusBasicFragment.getCustomerId(fragment)), 109);
    }
}
