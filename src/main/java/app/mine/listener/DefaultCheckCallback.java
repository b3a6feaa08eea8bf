package app.mine.listener;

import android.widget.CheckBox;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.AddressManageAct;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of "set as default address": on success the list is reloaded so only one row stays
 * ticked; on refusal the message is shown and the tapped box is unticked again.
 */
public class DefaultCheckCallback extends ApiCallback<ResponseBody> {
    public final AddressManageAct activity;
    public final CheckBox checkBox;

    public DefaultCheckCallback(AddressManageAct activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            activity.loadAddressList();
        } else {
            checkBox.setChecked(false);
            BaseActivity.show(AddressManageAct.getContext(activity), json.optString("message"));
        }
    }

    @Override
    public void failure(Throwable throwable) {
        checkBox.setChecked(false);
    }
}
