package app.home.listeners;

import com.jalverix.quarolor.home.fragment.MineFragment;
import com.jalverix.quarolor.mine.model.VIPMessageInfo;

import app.oa.event.VipMessageResult;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Posts a sticky VipMessageResult, so subscribers that register later still receive the last one.
 */
public class VipInfoCallback extends ApiCallback<ResponseBody> {

    public final MineFragment fragment;

    public VipInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        // Success means the result field is the string "true". A boolean or a missing field counts
        // as false.
        boolean succeeded = jsonObject.optString("result").equals("true");
        EventBus.getDefault().postSticky(new VipMessageResult(succeeded, jsonObject.optString("message"), new VIPMessageInfo(jsonObject.optJSONObject("data"))));
    }
}
