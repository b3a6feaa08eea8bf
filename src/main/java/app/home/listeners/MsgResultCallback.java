package app.home.listeners;

import com.jalverix.quarolor.home.fragment.MineFragment;

import app.oa.event.DetailResult;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Posts a sticky DetailResult. The data field is passed only when result is the string "true", and
 * "" otherwise.
 */
public class MsgResultCallback extends ApiCallback<ResponseBody> {

    public final MineFragment fragment;

    public MsgResultCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        boolean succeeded = jsonObject.optString("result").equals("true");
        EventBus.getDefault().postSticky(new DetailResult(succeeded, jsonObject.optString("msg"), succeeded ? jsonObject.optString("data") : ""));
    }
}
