package app.auth.user;

import android.content.Context;
import android.text.TextUtils;

import app.download.FinishCallback;
import app.net.ApiCallback;
import app.util.DeviceIdUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of the device check before a punch: the device is normal when the employee's last punch
 * came from this device (or there was none); a different device means the punch needs a photo.
 */
public class DeviceVerifyObserver extends ApiCallback<ResponseBody> {
    public final FinishCallback<Boolean> callback;
    public final Context context;

    public DeviceVerifyObserver(FinishCallback<Boolean> callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (!json.optBoolean("result")) {
            callback.finish(true);
            return;
        }
        JSONObject data = json.optJSONObject("data");
        String lastDevice = data != null ? data.optString("cDeviceCode") : json.optString("data");
        callback.finish(TextUtils.isEmpty(lastDevice) || lastDevice.equals(DeviceIdUtils.getDeviceId(context)));
    }

    @Override
    public void failure(Throwable throwable) {
        callback.finish(true);
    }
}
