/*
 * Fills the order screen's product spinner from a product-list response, storing display names in
 * the category list and ids in the product list at matching indexes and wrapping both in a new
 * OptionAdapter. A true result shows the parsed products. A false result or a failed request
 * installs a single placeholder name and id pair and leaves the spinner unclickable. On a true
 * result, clickability and background follow the entry count, so a single product cannot be
 * changed by the user.
 */
package app.support.ui;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.ServiceOrderAct;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListCallback extends ApiCallback<ResponseBody> {
    public final ServiceOrderAct activity;

    public ProductListCallback(ServiceOrderAct serviceOrderAct) {
        this.activity = serviceOrderAct;
    }

    @Override // app.net.ApiCallback
    public void failure() {
        super.failure();
        // On failure the current lists are replaced before the placeholder is added.
        ServiceOrderAct.setCategoryList(activity, new ArrayList());
        ServiceOrderAct.setProductList(activity, new ArrayList());
        // The placeholder gives each list exactly one entry, so the adapter and spinner still have
        // an aligned name and id to show.
        ServiceOrderAct.getCategoryList(activity).add("当前企业还没没有产品");
        ServiceOrderAct.getProductList(activity).add("没有");
        ServiceOrderAct.setProductAdapter(activity, new ServiceOrderAct.OptionAdapter(activity.context, ServiceOrderAct.getCategoryList(activity), ServiceOrderAct.getProductList(activity)));
        ServiceOrderAct.getProductSpinner(activity).setAdapter(ServiceOrderAct.getProductAdapter(activity));
        ServiceOrderAct.getProductSpinner(activity).setClickable(false);
        ServiceOrderAct.getProductSpinner(activity).setData(ServiceOrderAct.getCategoryList(activity), "我的产品");
    }

    @Override // app.net.ApiCallback
    public void success(ResponseBody body) throws Exception {
        // Fresh lists are installed before parsing, so an exception thrown below leaves empty
        // lists rather than the previous products.
        ServiceOrderAct.setCategoryList(activity, new ArrayList());
        ServiceOrderAct.setProductList(activity, new ArrayList());
        JSONObject responseJson = new JSONObject(body.string());
        boolean succeeded = responseJson.optBoolean("result");
        boolean clickable = false;
        if (succeeded) {
            ServiceOrderAct.getProductList(activity).clear();
            ServiceOrderAct.getCategoryList(activity).clear();
            JSONArray productArray = responseJson.optJSONArray("list");
            for (int i = 0; i < productArray.length(); i++) {
                // A missing c_name or c_numberId becomes an empty string, which keeps the two
                // lists aligned entry for entry.
                ServiceOrderAct.getCategoryList(activity).add(productArray.getJSONObject(i).optString("c_name", ""));
                ServiceOrderAct.getProductList(activity).add(productArray.getJSONObject(i).optString("c_numberId", ""));
            }
            ServiceOrderAct.setProductAdapter(activity, new ServiceOrderAct.OptionAdapter(activity.context, ServiceOrderAct.getCategoryList(activity), ServiceOrderAct.getProductList(activity)));
            ServiceOrderAct.getProductSpinner(activity).setAdapter(ServiceOrderAct.getProductAdapter(activity));
            // Two or more products make the spinner clickable with the selector background; zero
            // or one leaves it fixed with a white background, and an empty list also reaches this
            // point and shows an empty spinner.
            if (ServiceOrderAct.getCategoryList(activity).size() > 1) {
                clickable = true;
            }
            ServiceOrderAct.getProductSpinner(activity).setClickable(clickable);
            ServiceOrderAct.getProductSpinner(activity).setBackgroundResource(ServiceOrderAct.getCategoryList(activity).size() > 1 ? R.drawable.spinner_raow_selector : R.color.white);
            ServiceOrderAct.getProductSpinner(activity).setData(ServiceOrderAct.getCategoryList(activity), "我的产品");
            return;
        }
        // A false result arrives here with both lists freshly emptied, so each ends up holding
        // only the placeholder.
        ServiceOrderAct.getCategoryList(activity).add("当前企业还没没有产品");
        ServiceOrderAct.getProductList(activity).add("没有");
        ServiceOrderAct.setProductAdapter(activity, new ServiceOrderAct.OptionAdapter(activity.context, ServiceOrderAct.getCategoryList(activity), ServiceOrderAct.getProductList(activity)));
        ServiceOrderAct.getProductSpinner(activity).setAdapter(ServiceOrderAct.getProductAdapter(activity));
        ServiceOrderAct.getProductSpinner(activity).setClickable(false);
        ServiceOrderAct.getProductSpinner(activity).setData(ServiceOrderAct.getCategoryList(activity), "我的产品");
    }
}
