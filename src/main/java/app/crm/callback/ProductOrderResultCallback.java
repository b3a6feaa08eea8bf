/*
 * Turns an order-creation result into a TOrderInfo with Gson and, when that yields an object,
 * hides the bottom list and opens the pay page with the order, the selected product and the main
 * info's mobile number.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.ProductLIstAct;
import com.jalverix.quarolor.crm.bean.TOrderInfo;
import com.jalverix.quarolor.h5.CrmServingProductPayH5;
import com.google.gson.Gson;

import app.download.FinishCallback;

public class ProductOrderResultCallback implements FinishCallback<String> {

    public final ProductLIstAct activity;

    public ProductOrderResultCallback(final ProductLIstAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(String result) {
        TOrderInfo orderInfo = new Gson().fromJson(result, TOrderInfo.class);
        // Gson returns null for an empty result, in which case nothing happens.
        if (orderInfo != null) {
            ProductLIstAct.getBottomCallList(activity).hide();
            activity.startActivity(CrmServingProductPayH5.CreateIntent(activity.mContext, orderInfo, 0,
                    ProductLIstAct.getSelectedProduct(activity), ProductLIstAct.getMainInfo(activity).getMobile(),false));
        }
    }
}
