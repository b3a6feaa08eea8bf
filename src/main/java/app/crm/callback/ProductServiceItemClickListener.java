/*
 * Opens the charge record screen for the tapped product service, passing the product, the customer
 * id and top value, an address built from the item's addr id, the automatic-debit setting and a
 * special flag.
 */
package app.crm.callback;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;
import com.jalverix.quarolor.crm.activity.CrmProductServiceListAct;
import com.jalverix.quarolor.crm.bean.TCusProduct;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TProductService;

public class ProductServiceItemClickListener implements AdapterView.OnItemClickListener {

    public final CrmProductServiceListAct activity;

    public ProductServiceItemClickListener(CrmProductServiceListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // position indexes the rows the held list shows: the search hits while searching,
        // otherwise the full list.
        TProductService item = (TProductService) adapterView.getItemAtPosition(position);
        // The special flag is set only when the debit flag, taken from cust_scale_id in the
        // service response, is "2" and the product id is 729.
        boolean isSpecial = "2".equals(CrmProductServiceListAct.getDebitFlag(activity)) && item.getProduct_id() == 729;

        activity.startActivity(ChargeRecordAct.intentCreate(activity.mContext,
                new TCusProduct(item),
                CrmProductServiceListAct.getCustomerId(activity),
                CrmProductServiceListAct.getCustomerTop(activity),
                new TCustomerAddress(String.valueOf(item.getAddr_id())),
                CrmProductServiceListAct.getAutomaticDebit(activity),
                isSpecial));
    }
}
