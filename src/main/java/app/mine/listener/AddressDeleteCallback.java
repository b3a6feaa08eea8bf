package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.AddressManageAct;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of deleting an address: shows the server's message and reloads the list on success.
 */
public class AddressDeleteCallback extends ApiCallback<ResponseBody> {
    public final AddressManageAct activity;

    public AddressDeleteCallback(AddressManageAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        BaseActivity.show(AddressManageAct.getContext(activity), json.optString("message"));
        if (json.optBoolean("result")) {
            activity.loadAddressList();
        }
    }
}
