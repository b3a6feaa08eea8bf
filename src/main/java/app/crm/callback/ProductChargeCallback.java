/*
 * Acts on the product's charge configuration reply. When IS_CONFIG is 0 or absent it stops with a
 * toast. Otherwise it opens the service fee screen for the stored product, passing the charge
 * attribute and the customer ID and top value from the list screen.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmProductServiceListAct;
import com.jalverix.quarolor.crm.activity.CrmServiceFeeAct;
import com.jalverix.quarolor.crm.bean.TProductService;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

/**
 * Charge configuration callback of CrmProductServiceListAct.
 *
 * <p>IS_CONFIG 0 shows a "not configured" message; otherwise opens CrmServiceFeeAct
 * with the CHARGE_ATTR and the product.
 */
public class ProductChargeCallback extends ApiCallback<JSONObject> {
    public final CrmProductServiceListAct activity;
    public final TProductService service;

    public ProductChargeCallback(CrmProductServiceListAct activity, TProductService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void success(JSONObject responseObject) throws Exception {
        // optInt falls back to 0, so a reply without IS_CONFIG counts as not configured.
        if (responseObject.optInt("IS_CONFIG", 0) == 0) {
            CommonUtils.showTextToast(((BaseActivity) activity).mContext, "该产品未设置收费方式");
        } else {
            // CHARGE_ATTR defaults to 1 when the reply lacks it. The product ID is passed as a
            // string.
            activity.startActivity(CrmServiceFeeAct.newCreateIntent(
                    activity.mContext,
                    responseObject.optInt("CHARGE_ATTR", 1),
                    String.valueOf(service.getProduct_id()),
                    service.getProduct_name(),
                    CrmProductServiceListAct.getCustomerId(activity),
                    CrmProductServiceListAct.getCustomerTop(activity)));
        }
    }
}
