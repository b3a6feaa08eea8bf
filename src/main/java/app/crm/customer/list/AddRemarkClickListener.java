/*
 * Click handler that opens the add-remark screen for the customer shown by the remark fragment,
 * passing that fragment's activity and customer id into CrmAddCustRemarkAct's intent.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmAddCustRemarkAct;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusCustomerRemarkFg;

public class AddRemarkClickListener implements View.OnClickListener {

    public final CusCustomerRemarkFg fragment;

    public AddRemarkClickListener(CusCustomerRemarkFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(CrmAddCustRemarkAct.newIntent(fragment.getActivity(), CusCustomerRemarkFg.getCustomerId(fragment)));
    }
}
