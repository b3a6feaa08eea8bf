/*
 * Click handler that reaches the remark fragment through a CusCustomerRemarkCallback holder and
 * starts the add-remark screen for that fragment's customer id.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmAddCustRemarkAct;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusCustomerRemarkFg;

public class AddRemarkFromHolderClickListener implements View.OnClickListener {

    /**
     * The fragment is read from this holder only inside onClick, when the tap happens, not when
     * the listener is built.
     */
    public final CusCustomerRemarkCallback holder;

    public AddRemarkFromHolderClickListener(CusCustomerRemarkCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.fragment.startActivity(CrmAddCustRemarkAct.newIntent(holder.fragment.getActivity(), CusCustomerRemarkFg.getCustomerId(holder.fragment)));
    }
}
