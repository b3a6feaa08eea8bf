/*
 * Handles the price-list response for a product: it replaces the activity's held prices with the
 * SERVICE_PRICE values from "list", sizes the bottom list, binds it and toggles it. With no
 * prices, a toast reports that instead and the list is not toggled. Malformed JSON is only logged.
 */
package app.crm.callback;

import android.view.ViewGroup;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.ProductLIstAct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;
import app.util.DensityUtil;

public class ProductPriceRequestCallback implements FinishCallback<String> {

    public final ProductLIstAct activity;

    public ProductPriceRequestCallback(final ProductLIstAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONArray moneys = object.optJSONArray("list");
            // The selection resets to the first price only when earlier prices were held, just
            // before they are cleared.
            if (ProductLIstAct.getSelectedMoneys(activity).size() > 0) {
                ProductLIstAct.setSelectedMoneyIndex(activity, 0);
                ProductLIstAct.getSelectedMoneys(activity).clear();
            }
            // A missing "list" leaves moneys null, and this loop then adds nothing. Only JSONException
            // is caught here.
            for (int j = 0; moneys != null && j < moneys.length(); j++) {
                ProductLIstAct.getSelectedMoneys(activity).add(moneys.optJSONObject(j).optString("SERVICE_PRICE"));
            }
            if (ProductLIstAct.getSelectedMoneys(activity).size() > 0) {
                // More than four prices fix the list height at 303dp; five prices get 303dp, while
                // four get wrap-content.
                if (ProductLIstAct.getSelectedMoneys(activity).size() > 4) {
                    ProductLIstAct.getBottomCallList(activity).setViewHeight(DensityUtil.dpToPx(activity.mContext, 303.0F));
                } else {
                    ProductLIstAct.getBottomCallList(activity).setViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                ProductLIstAct.getBottomCallList(activity).bindItems(ProductLIstAct.getSelectedMoneys(activity), ProductLIstAct.getBottomBackground(activity));
                ProductLIstAct.getBottomCallList(activity).toggle();
            } else {
                CommonUtils.showTextToast(activity.mContext,
                        activity.getResources().getString(R.string.crm_prices_empty));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
