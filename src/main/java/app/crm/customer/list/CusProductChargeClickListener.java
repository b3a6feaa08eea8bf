/*
 * Opens the charge-record screen for the tapped product. It passes the product, the customer id,
 * the customer header data, an address built from the product's address id, and the fragment's
 * product count.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TCusProduct;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;

/**
 * 点击产品后打开充值记录页面
 */
public class CusProductChargeClickListener implements View.OnClickListener {
    public final CusProductAdapter adapter;
    public final TCusProduct product;

    public CusProductChargeClickListener(CusProductAdapter cusProductAdapter, TCusProduct product) {
        adapter = cusProductAdapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes the fragment sits in a CustomerActivity. A null customer header makes
        // the tap do nothing.
        TCustomerTop customer = ((CustomerActivity) adapter.fragment.getActivity()).getTCustomerTop();
        if (customer != null) {
            // Request code 100 brings the result back to the hosting activity's onActivityResult.
            adapter.fragment.getActivity().startActivityForResult(ChargeRecordAct.intentCreate(adapter.fragment.getActivity(), product, CusProductFragment.getCustomerId(adapter.fragment), customer, new TCustomerAddress(String.valueOf(product.getAddr_id())), CusProductFragment.getProductCount(adapter.fragment)), 100);
        }
    }
}
