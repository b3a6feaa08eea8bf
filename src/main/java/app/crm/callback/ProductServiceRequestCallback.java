/*
 * Fills the product-service screen from its response: it stores cust_scale_id as the debit flag,
 * converts each entry of haveProductList and notHaveProductList with Gson, and then displays both
 * lists.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmProductServiceListAct;
import com.jalverix.quarolor.crm.bean.TProductService;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;

public class ProductServiceRequestCallback extends ApiCallback<JSONObject> {

    public final CrmProductServiceListAct activity;

    public ProductServiceRequestCallback(final CrmProductServiceListAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(JSONObject result) throws Exception {

        CrmProductServiceListAct.setDebitFlag(activity, result.optString("cust_scale_id"));

        // Entries are appended to the lists the activity holds; both arrays are expected in the
        // response, since optJSONArray gives null for an absent key.
        JSONArray hasServiceList = result.optJSONArray("haveProductList");
        // One Gson instance serves both arrays; each element is read as a JSON string and mapped
        // to TProductService.
        Gson gson = new Gson();
        for (int i = 0; i < hasServiceList.length(); i++) {
            CrmProductServiceListAct.getHasServices(activity).add(gson.fromJson(hasServiceList.optString(i), TProductService.class));
        }

        JSONArray notHasServiceList = result.optJSONArray("notHaveProductList");
        for (int i = 0; i < notHasServiceList.length(); i++) {
            CrmProductServiceListAct.getServices(activity).add(gson.fromJson(notHasServiceList.optString(i), TProductService.class));
        }

        CrmProductServiceListAct.displayServiceLists(activity, CrmProductServiceListAct.getHasServices(activity), CrmProductServiceListAct.getServices(activity));
    }
}
