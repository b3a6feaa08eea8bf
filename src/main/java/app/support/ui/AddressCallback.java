package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.ServiceOrderAct;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.struct.TAddress;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the order form from the user's address list, taking the first entry as the displayed
 * address.
 */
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
        JSONObject jSONObject = new JSONObject(body.string());
        // A missing "list" array makes optJSONArray return null and the loop throws.
        if (jSONObject.optBoolean("result")) {
            JSONArray optJSONArray = jSONObject.optJSONArray("list");
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                String optString = jSONObject2.optString("address", "");
                String optString2 = jSONObject2.optString("addrid", "");
                String optString3 = jSONObject2.optString("isDefault", "");
                String optString4 = jSONObject2.optString("mobile", "");
                String optString5 = jSONObject2.optString("name", "");
                // Entries are appended, not replaced, so repeated loads add duplicates; only "Y"
                // marks the default address.
                ServiceOrderAct.getAddressList(activity).add(new TAddress(optString5, optString4, optString, optString2, "Y".equals(optString3)));
            }
            if (ServiceOrderAct.getAddressList(activity).size() > 0) {
                // The first entry is shown whether or not it is the default.
                ServiceOrderAct.getNameView(activity).setText(ServiceOrderAct.getAddressList(activity).get(0).getName());
                ServiceOrderAct.getAddressView(activity).setText(ServiceOrderAct.getAddressList(activity).get(0).getAddress());
                ServiceOrderAct.getTelView(activity).setText(ServiceOrderAct.getAddressList(activity).get(0).getMobile());
                return;
            }
            return;
        }
        // Shown only for a failed result; a success with an empty list leaves the no-address view
        // hidden.
        ServiceOrderAct.getNotAddressView(activity).setVisibility(View.VISIBLE);
        BaseActivity.show(activity.mContext, jSONObject.optString("message"));
    }
}
