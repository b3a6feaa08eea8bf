/*
 * On a successful delete request, shows the server's msg, posts a sticky CRM_SK_REFUSE_INSTALL
 * event, then closes the risk rating screen.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmRiskRatingAct;

import app.crm.util.CommonUtils;
import app.event.CrmEvent;
import app.net.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RiskRatingDeleteCallback extends ApiCallback<JSONObject> {
    public final CrmRiskRatingAct activity;

    public RiskRatingDeleteCallback(CrmRiskRatingAct act) {
        activity = act;
    }

    @Override
    public void success(JSONObject result) throws Exception {
        CommonUtils.showToast(activity.mContext, result.optString("msg"));
        // A sticky post is kept by EventBus, so subscribers that register after this screen closes
        // still receive it.
        EventBus.getDefault().postSticky(CrmEvent.CRM_SK_REFUSE_INSTALL);
        activity.finish();
    }
}
