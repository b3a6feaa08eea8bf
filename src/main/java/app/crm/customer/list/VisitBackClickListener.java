/*
 * Click handler for a row's visit-back button. It stores the row position as the fragment's
 * selected index and then opens the visit dialog for that address bean.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;

public class VisitBackClickListener implements View.OnClickListener {

    public final CustomerAddressAdapter adapter;
    public final int position;
    public final TCustomerAddress tb;

    public VisitBackClickListener(CustomerAddressAdapter adapter, int position, TCustomerAddress tb) {
        this.adapter = adapter;
        this.position = position;
        this.tb = tb;
    }

    @Override
    public void onClick(View view) {
        CusBasicFragment.setSelectedIndex(adapter.fragment, position);
        adapter.fragment.showVisitDialog(adapter.fragment.getActivity(), tb);
    }
}
