/*
 * Handles the reply to an address-list request for a SwitchBoAddressAct. It marks the status view
 * complete, then parses the body as JSON. When "result" is true, it turns each entry of
 * data.addrList into a TCustomerAddress, adds it to the activity's address list and passes that
 * list to the adapter. When "result" is false, it shows the server's "msg" as a toast.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.SwitchBoAddressAct;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class AddressLoadCallback extends ApiCallback<ResponseBody> {
    public final SwitchBoAddressAct activity;

    public AddressLoadCallback(SwitchBoAddressAct act) {
        activity = act;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // The status view is set to complete before the null check, so loading ends even when no
        // body arrives.
        SwitchBoAddressAct.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        if (result == null) {
            return;
        }

        JSONObject json = new JSONObject(result.string());
        if (json.optBoolean("result")) {
            JSONArray array = json.optJSONObject("data").optJSONArray("addrList");
            for (int i = 0; i < array.length(); i++) {
                // Entries are appended, so addresses already in the list stay ahead of the new
                // ones.
                SwitchBoAddressAct.getAddressList(activity).add(new Gson().fromJson(array.optJSONObject(i).toString(),TCustomerAddress.class));
            }
            // If the list is still empty, the adapter is not given items.
            if (!SwitchBoAddressAct.getAddressList(activity).isEmpty()) {
                SwitchBoAddressAct.getAddressAdapter(activity).setItems(SwitchBoAddressAct.getAddressList(activity));
            }
        } else {
            CommonUtils.showTextToast(activity, json.getString("msg"));
        }
    }
}
