package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.AddressManageAct;
import com.jalverix.quarolor.mine.struct.TAddress;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the address screen's list (the one its adapter holds) from the server's "list", and shows
 * the empty hint when there is none.
 */
public class AddressListLoadCallback extends ApiCallback<ResponseBody> {
    public final AddressManageAct activity;

    public AddressListLoadCallback(AddressManageAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        activity.PullRefreshView.refreshComplete();
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            AddressManageAct.getAddressList(activity).clear();
            JSONArray list = json.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // "Y" in any case marks the default address.
                AddressManageAct.getAddressList(activity).add(new TAddress(item.optString("name", ""),
                        item.optString("mobile", ""), item.optString("address", ""),
                        item.optString("addrid", ""), "Y".equalsIgnoreCase(item.optString("isDefault", ""))));
            }
        } else {
            BaseActivity.show(AddressManageAct.getContext(activity), json.optString("message"));
        }
        boolean empty = AddressManageAct.getAddressList(activity).isEmpty();
        activity.nodateLly.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void failure(Throwable throwable) {
        activity.PullRefreshView.refreshComplete();
    }
}
