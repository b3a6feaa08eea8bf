/*
 * Handles the JSON reply of a customer-existence check for one nearby-enterprise row. On success
 * it copies customer_id and isExist into the captured bean, refreshes only that adapter position,
 * and saves the customer id in preferences keyed by the enterprise title. Otherwise it shows the
 * server's msg as a toast. The position is captured at construction, so it must still point at the
 * same bean when the reply arrives.
 */
package app.crm.customer;

import app.download.FinishCallback;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;

import com.jalverix.quarolor.crm.bean.TNearbyEp;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCheckCallback implements FinishCallback<String> {

    public final NearbyEpPresenter activity;
    public final TNearbyEp enterprise;
    public final int position;

    public CustomerCheckCallback(NearbyEpPresenter activity, TNearbyEp bean, int position) {
        this.activity = activity;
        enterprise = bean;
        this.position = position;
    }

    @Override
    public void finish(String liveString) {
        try {
            final JSONObject json = new JSONObject(liveString);
            // optBoolean yields false when "result" is missing or not a boolean, so such replies
            // take the toast branch.
            if (json.optBoolean("result")) {
                JSONObject jsonData = json.optJSONObject("data");
                // Missing keys default to 0, and isExist 0 makes EnterpriseClickListener open the
                // new-customer entry screen for this row.
                enterprise.setCustomer_id(jsonData.optLong("customer_id", 0));
                enterprise.setIsExist(jsonData.optInt("isExist", 0));
                NearbyEpPresenter.getAdapter(activity).notifyItemChanged(position);
                // remember the customer id found for this enterprise title
                CrmSessionStore.savePref(NearbyEpPresenter.getContext(activity), "CRM_NEARBY_EP_SP", enterprise.getTitle(), String.valueOf(enterprise.getCustomer_id()));
            } else {
                CommonUtils.showTextToast(NearbyEpPresenter.getContext(activity), json.optString("msg"));
            }

        } catch (JSONException e) {
            // A malformed reply is only logged: the row, the adapter and the preferences stay
            // unchanged, and no toast appears.
            e.printStackTrace();
        }
    }
}
