/*
 * Parses a list of customer remarks from data.resultList with Gson and hands it to another
 * ApiCallback's success method. A false "result" only shows the server "msg" as a toast. The
 * failure override just delegates to the base class, so the wrapped callback is not told about
 * network errors.
 */
package app.api;

import android.content.Context;

import com.jalverix.quarolor.crm.bean.TCustomerRemark;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class CustomerRemarkCallback extends ApiCallback<ResponseBody> {

    public final CrmController presenter;
    /**
     * A raw ApiCallback, so the List<TCustomerRemark> passed to its success method is not
     * type-checked at compile time.
     */
    public final ApiCallback callback;
    public final Context context;

    public CustomerRemarkCallback(CrmController presenter, ApiCallback callback, Context context) {
        this.presenter = presenter;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        JSONObject jsonObject = new JSONObject(rspns);
        if (jsonObject.optBoolean("result")) {
            List<TCustomerRemark> remarks = new ArrayList<>();
            JSONArray remarkArray = jsonObject.optJSONObject("data").optJSONArray("resultList");
            for (int i = 0; i < remarkArray.length(); i++) {
                // optString turns each element back into JSON text so that Gson can map it onto
                // TCustomerRemark fields.
                String remarkJson = remarkArray.optString(i);
                // A fresh Gson instance is created for every element.
                TCustomerRemark remark = new Gson().fromJson(remarkJson, TCustomerRemark.class);
                remarks.add(remark);
            }
            // The list goes to the wrapped callback rather than through presenter events, so only
            // that callback sees the remarks.
            callback.success(remarks);
        } else {
            CommonUtils.showTextToast(context, jsonObject.optString("msg"));
        }
    }
}
