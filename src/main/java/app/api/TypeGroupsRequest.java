/*
 * Turns a type-group reply into a FilterRequest for a FinishCallback. The body is logged and
 * parsed as JSON. A "result" of true builds a TFilter from the whole reply and groupKey. Otherwise
 * the server message is sent with a null filter. Transport failures reach only the base class.
 */
package app.api;

import app.download.FinishCallback;
import crm.fenvorix.request.FilterRequest;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TFilter;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class TypeGroupsRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final FinishCallback listener;
    /**
     * Key handed to TFilter together with the full reply, so that TFilter picks out this group.
     */
    public final String groupKey;

    public TypeGroupsRequest(CrmController controller, FinishCallback listener, String groupKey) {
        this.controller = controller;
        this.listener = listener;
        this.groupKey = groupKey;
    }

    @Override
    public void failure(Throwable throwable) {
        // The listener is not called on transport failure.
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String responseText = responseBody.string();
        CrmController.getLogger().debug("---queryTypeGroups-->%s", responseText);
        JSONObject json = new JSONObject(responseText);
        // Comparing the text form with "true" accepts both a boolean true and the string "true". A
        // missing key yields "" and takes the failure branch.
        if (json.optString("result").equals("true")) {
            listener.finish(new FilterRequest(true, "", new TFilter(json, groupKey)));
        } else {
            // A rejected reply carries the server message, or an empty string when "msg" is
            // absent, and a null filter.
            listener.finish(new FilterRequest(false, json.optString("msg"), null));
        }
    }
}
