/*
 * Parses the address-list response for GetAddressActivity into TAddress entries. Each JSON field
 * defaults to an empty string when absent. A false result keeps the current list and adapter and
 * shows the server message, while a failed request does nothing beyond the base ApiCallback.
 */
package app.mine.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.GetAddressActivity;
import com.jalverix.quarolor.mine.struct.TAddress;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Refills the activity's list with the parsed addresses, then binds a new adapter over it.
 */
public class GetAddressCallback extends ApiCallback<ResponseBody> {
    public final GetAddressActivity activity;

    public GetAddressCallback(GetAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody json) throws Exception {
        JSONObject responseJson = new JSONObject(json.string());
        if (responseJson.optBoolean("result")) {
            // Cleared only after result is true, so a rejected response keeps the previous
            // addresses.
            GetAddressActivity.getAddresses(activity).clear();
            JSONArray listArray = responseJson.optJSONArray("list");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject addressJson = listArray.getJSONObject(i);
                final String addressContent = addressJson.optString("address", "");
                final String addressId = addressJson.optString("addrid", "");
                final String isDefaultString = addressJson.optString("isDefault", "");
                final String receiverPhone = addressJson.optString("mobile", "");
                final String receiverName = addressJson.optString("name", "");
                // compareToIgnoreCase against "Y" makes "Y" or "y" the default; an empty string or
                // any other value, such as "N", gives false.
                GetAddressActivity.getAddresses(activity).add(new TAddress(receiverName, receiverPhone, addressContent, addressId,
                        "Y".compareToIgnoreCase(isDefaultString) == 0));
            }

            // A new adapter is built on each success over the same list object, with this callback
            // as its first argument.
            final GetAddressAdapter adapter = new GetAddressAdapter(this, GetAddressActivity.getActivityContext(activity), GetAddressActivity.getAddresses(activity), R.layout.item_address_info);
            GetAddressActivity.getListView(activity).setAdapter(adapter);

        } else {
            BaseActivity.show(activity.mContext, responseJson.optString("message"));
        }
    }
}
