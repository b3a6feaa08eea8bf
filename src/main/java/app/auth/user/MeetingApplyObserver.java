package app.auth.user;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

/**
 * Answer of booking a meeting room: posted as the JSONObject the booking screen listens for
 * (result, code, message, cId, empList).
 */
public class MeetingApplyObserver extends ApiCallback<ResponseBody> {

    @Override
    public void success(ResponseBody body) throws Exception {
        EventBus.getDefault().post(new JSONObject(body.string()));
    }
}
