/*
 * Network callback for the business opportunity detail request. On success it reads the whole body
 * as a string and passes it to the activity for parsing. Failures fall through to the base class.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.BusOpportunityInfoAct;

import okhttp3.ResponseBody;

import app.net.ApiCallback;

/**
 * Info callback of BusOpportunityInfoAct: hands the response body to the activity.
 */
public class BusOpportunityInfoCallback extends ApiCallback<ResponseBody> {
    public final BusOpportunityInfoAct activity;

    public BusOpportunityInfoCallback(BusOpportunityInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // ResponseBody.string() consumes the body, so it is read once and handed on.
        BusOpportunityInfoAct.applyInfoJson(activity, responseBody.string());
    }
}
