/*
 * Click handler that opens EditAddressAct for one address row, passing the address bean together
 * with the fragment's customer id.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.activity.EditAddressAct;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;

public class EditAddressClickListener implements View.OnClickListener {

    public final CustomerAddressAdapter adapter;
    public final TCustomerAddress tb;
    public final int position;

    public EditAddressClickListener(CustomerAddressAdapter adapter, TCustomerAddress tb, int position) {
        this.adapter = adapter;
        this.tb = tb;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // The row position is used as the request code, so the result comes back to the fragment
        // tagged with the position of the edited row.
        adapter.fragment.startActivityForResult(EditAddressAct.creatIntent(adapter.fragment.getActivity(), tb, CusBasicFragment.getCustomerId(adapter.fragment)), position);
    }
}
