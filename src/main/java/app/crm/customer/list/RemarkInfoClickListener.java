/*
 * Click handler that opens CrmSeeCustRemarkInfoAct for one remark. It passes the whole
 * TCustomerRemark bean that was captured when CustomerRemarkAdapter bound the row.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSeeCustRemarkInfoAct;
import com.jalverix.quarolor.crm.bean.TCustomerRemark;

public class RemarkInfoClickListener implements View.OnClickListener {

    public final CustomerRemarkAdapter adapter;
    public final TCustomerRemark tb;

    public RemarkInfoClickListener(CustomerRemarkAdapter adapter, TCustomerRemark tb) {
        this.adapter = adapter;
        this.tb = tb;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.startActivity(CrmSeeCustRemarkInfoAct.newIntent(adapter.fragment.getActivity(), tb));
    }
}
