/*
 * Fills the address editor with an existing address fetched from the server, or shows the server's
 * message when the result flag is false.
 */
package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.EditAddressActivity;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class EditAddressCallback extends ApiCallback<ResponseBody> {
    public final EditAddressActivity activity;

    public EditAddressCallback(EditAddressActivity editAddressActivity) {
        this.activity = editAddressActivity;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody data) throws Exception {
        // The body is read once as text and parsed; a body that is not JSON throws out of success.
        JSONObject json = new JSONObject(data.string());
        if (json.optBoolean("result")) {
            JSONObject obj = json.optJSONObject("data");
            // Missing fields fall back to empty text, so an absent value empties the matching
            // input.
            String caddress = obj.optString("caddress", "");
            String cadderid = obj.optString("caddrid", "");
            String cmobile = obj.optString("cmobile", "");
            String cname = obj.optString("cname", "");
            // The area id is handed to the activity through setAreaName, separately from the
            // display texts.
            String areaId = obj.optString("creceivecityarea");
            EditAddressActivity.setAreaName(activity, areaId);
            String areaName = obj.optString("creceivecityareatext");
            String cityName = obj.optString("creceivecitytext");
            String provinceName = obj.optString("creceiveprovincetext");
            EditAddressActivity.getNameEdit(activity).setText(cname);
            EditAddressActivity.getPhoneEdit(activity).setText(cmobile);
            // Province, city and area texts are joined with no separator, e.g. "P", "C" and "A"
            // give "PCA".
            EditAddressActivity.getAreaText(activity).setText(String.format("%s%s%s", provinceName, cityName, areaName));
            EditAddressActivity.getAddressEdit(activity).setText(caddress);
        } else {
            BaseActivity.show(((BaseActivity)activity).mContext, json.optString("message"));
        }
    }
}
