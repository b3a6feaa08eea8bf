/*
 * Parses an address-list response and feeds it into the order screen. On a true result it appends
 * one TAddress per JSON entry to the activity's address list, then fills the name, address and
 * phone views from the list's first element. A false result reveals the no-address view and shows
 * the server's message instead. The callback keeps only the activity and reaches its views and
 * list through ServiceOrderAct static accessors.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.ServiceOrderAct;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.struct.TAddress;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressCallback extends ApiCallback<ResponseBody> {
    public final ServiceOrderAct activity;

    public AddressCallback(ServiceOrderAct serviceOrderAct) {
        this.activity = serviceOrderAct;
    }

    @Override // app.net.ApiCallback
    public void failure() {
        super.failure();
    }

    @Override // app.net.ApiCallback
    public void success(ResponseBody body) throws Exception {
        // body.string() reads the whole response; a body that is not a JSON object makes the
        // constructor throw, and success declares that exception to its caller.
        JSONObject responseJson = new JSONObject(body.string());
        if (responseJson.optBoolean("result")) {
            JSONArray addressArray = responseJson.optJSONArray("list");
            // The loop expects a "list" array, and entries are appended without clearing, so a
            // second true response adds its addresses after the earlier ones.
            for (int i = 0; i < addressArray.length(); i++) {
                JSONObject addressJson = addressArray.getJSONObject(i);
                String address = addressJson.optString("address", "");
                String addrId = addressJson.optString("addrid", "");
                String isDefault = addressJson.optString("isDefault", "");
                String mobile = addressJson.optString("mobile", "");
                String name = addressJson.optString("name", "");
                // isDefault becomes true only for the exact string "Y"; any other value, including
                // a missing field read as "", gives false.
                ServiceOrderAct.getAddressList(activity).add(new TAddress(name, mobile, address, addrId, "Y".equals(isDefault)));
            }
            // Element 0 is shown whether or not it is the default entry; with an empty list the
            // three views keep their previous text.
            if (ServiceOrderAct.getAddressList(activity).size() > 0) {
                ServiceOrderAct.getNameView(activity).setText(ServiceOrderAct.getAddressList(activity).get(0).getName());
                ServiceOrderAct.getAddressView(activity).setText(ServiceOrderAct.getAddressList(activity).get(0).getAddress());
                ServiceOrderAct.getTelView(activity).setText(ServiceOrderAct.getAddressList(activity).get(0).getMobile());
                return;
            }
            return;
        }
        ServiceOrderAct.getNotAddressView(activity).setVisibility(View.VISIBLE);
        BaseActivity.show(activity.mContext, responseJson.optString("message"));
    }
}
