/*
 * Builds a personnel list from a JSON reply and hands it to a next ApiCallback. On success, each
 * entry of data.list becomes a TSelectPersonnel. A rejection shows the server message and does not
 * call the next callback. Transport failures reach only the base class.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.crm.CrmController;

public class PersonnelListRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final Context context;
    public final ApiCallback nextCallback;

    public PersonnelListRequest(CrmController controller, ApiCallback nextCallback, Context context) {
        this.controller = controller;
        this.nextCallback = nextCallback;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if (json.optBoolean("result")) {
            List<TSelectPersonnel> tSelectPersonnels = new ArrayList<>();
            // A reply without a data object leaves this null, and the has check below then throws
            // NullPointerException.
            JSONObject list = json.optJSONObject("data");
            // When "list" is missing, the loop is skipped and an empty list is still forwarded, so
            // the receiver sees no personnel rather than an error.
            if (list.has("list")) {
                JSONArray infoArr = list.optJSONArray("list");
                for (int i = 0; i < infoArr.length(); i++) {
                    // optJSONObject yields null for an entry that is not an object, and that null
                    // is passed into the constructor.
                    JSONObject infoJson = infoArr.optJSONObject(i);
                    TSelectPersonnel tSelectPersonnel = new TSelectPersonnel(infoJson);
                    tSelectPersonnels.add(tSelectPersonnel);
                }
            }
            // The receiver always gets a List of TSelectPersonnel on success, possibly empty.
            nextCallback.success(tSelectPersonnels);
        } else {
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
