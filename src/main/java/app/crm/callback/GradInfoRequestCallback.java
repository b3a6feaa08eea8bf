/*
 * Callback for the grab-info request that reads the response body as a string and passes it to the
 * activity's gradInfoRequestResult; failures use the base ApiCallback handling.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class GradInfoRequestCallback extends ApiCallback<ResponseBody> {

    public final CrmGrabBillAct activity;

    public GradInfoRequestCallback(final CrmGrabBillAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        activity.gradInfoRequestResult(body.string());
    }
}
