/*
 * Click handler that dials the row's landline number from getTEL through the hosting
 * CustomerActivity's CustcallPhone. The host must be a CustomerActivity, or the cast throws.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;

public class TelCallClickListener implements View.OnClickListener {

    public final CustomerAddressAdapter adapter;
    public final TCustomerAddress tb;

    public TelCallClickListener(CustomerAddressAdapter adapter, TCustomerAddress tb) {
        this.adapter = adapter;
        this.tb = tb;
    }

    @Override
    public void onClick(View view) {
        ((CustomerActivity) adapter.fragment.getActivity()).CustcallPhone(tb.getTEL());
    }
}
