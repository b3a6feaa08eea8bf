/*
 * Reports the outcome of a photo upload to a FinishCallback. The raw reply is logged and parsed as
 * JSON. A true result is delivered as a NamedFlag carrying the server message. Rejections also
 * show a toast, and both rejections and transport failures deliver null.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;
import app.download.NamedFlag;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class PhotoUploadRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final FinishCallback listener;
    public final Context context;

    public PhotoUploadRequest(CrmController controller, FinishCallback listener, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
        // Null is the listener's failure signal on this path and in the rejected branch.
        listener.finish(null);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String resutlStr = responseBody.string();
        CrmController.getLogger().debug("abc  uploadCustomerPhotos : %s",resutlStr);
        JSONObject jsonObject = new JSONObject(resutlStr);
        if (jsonObject.optBoolean("result")){
            // The success flag is always true here, and the server message goes with it.
            listener.finish(new NamedFlag(true, jsonObject.optString("msg")));
        }else{
            // The message is shown before the listener gets null, so the toast appears whatever
            // the listener does next.
            CommonUtils.showTextToast(context, jsonObject.optString("msg"));
            listener.finish(null);
        }

    }
}
