/*
 * Opens the customer detail screen for the tapped customer row.
 */
package app.crm.fragment.handler;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TcustList;

public class CustomerItemClickListener implements View.OnClickListener
{
    public final CustListAdapter adapter;
    public final TcustList customer;

    public CustomerItemClickListener(CustListAdapter adapter, TcustList customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    @Override
    public void onClick(View v)
    {
        // The org customer id is turned into a string with String.valueOf, and the intent is
        // started from the fragment with its activity as the context.
        adapter.fragment.startActivity(CustomerActivity.createIntent(adapter.fragment.getActivity(), String.valueOf(customer.getOrg_customer_id())));
    }
}
