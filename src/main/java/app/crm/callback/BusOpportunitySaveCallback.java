/*
 * Handles the reply to saving a business opportunity. The JSON "result" flag picks the path.
 * Success records the product history, posts a refresh event, may report progress and closes the
 * screen. Failure only shows the server message.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.BusOpportunityEditAct;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.crm.CrmController;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.event.CrmEvent;
import app.net.ApiCallback;

/**
 * Save callback of BusOpportunityEditAct.
 *
 * <p>On success records the product in the history, shows the message, posts
 * CRM_BUSOPP_PERSON_REFRESH and finishes the activity; otherwise shows the message.
 */
public class BusOpportunitySaveCallback extends ApiCallback<ResponseBody> {
    public final BusOpportunityEditAct activity;

    public BusOpportunitySaveCallback(BusOpportunityEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject mainJson = new JSONObject(responseBody.string());
        // optBoolean yields false when "result" is missing, so a reply without it takes the
        // failure path.
        if (mainJson.optBoolean("result")) {
            // The history entry is "<product text>_<product id>", for example "Pump_42", stored
            // under the product history key with 20 passed as the last argument.
            CrmSessionStore.addHistory(activity.mContext, CrmSessionStore.productHistoryLogSpName,
                    String.format("%s_%s", BusOpportunityEditAct.getProductView(activity).getText().toString(),
                            Integer.valueOf(BusOpportunityEditAct.getEntering(activity).getProduct_id())), 20);
            CommonUtils.showToast(activity, mainJson.optString("msg"));
            EventBus.getDefault().post(CrmEvent.CRM_BUSOPP_PERSON_REFRESH);
            // Progress step 2, with the customer and product IDs, is reported only for action
            // types below 2.
            if (BusOpportunityEditAct.getActionType(activity) < 2) {
                Map<String, String> map = new HashMap<>();
                map.put("customer_id", String.valueOf(BusOpportunityEditAct.getEntering(activity).getCustomer_id()));
                map.put("product_id", String.valueOf(BusOpportunityEditAct.getEntering(activity).getProduct_id()));
                CrmController.getInstance().onProgress(((BaseActivity) activity).mContext, 2, map);
            }
            // The event is posted before finishing, so listeners hear of the save before the
            // screen closes. The return skips the failure toast.
            activity.finish();
            return;
        }
        CommonUtils.showTextToast(activity, mainJson.optString("msg"));
    }
}
