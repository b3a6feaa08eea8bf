/*
 * Opens CustomerActivity from the search screen for one customer, passing that customer's
 * org_customer_id as text.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSearchAct;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TcustList;

public
class CustomerDetailClickListener implements View.OnClickListener {

    public final CrmSearchAct activity;
    /**
     * Fixed at construction, so each row needs its own listener instance.
     */
    public final TcustList    customer;

    public
    CustomerDetailClickListener( final CrmSearchAct activity, final TcustList tcustList ) {
        this.activity = activity;
        this.customer = tcustList;
    }

    @Override
    public void onClick( final View v ) {
        activity.startActivity( CustomerActivity.createIntent( activity.mContext, String.valueOf( customer.getOrg_customer_id() ) ) );
    }
}
