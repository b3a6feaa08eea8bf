/*
 * Fetches the account's authorization list and returns it through a ValueCallback2. Successful
 * entries become TAccAuthorize objects. A false "result" toasts the server message, and a network
 * failure toasts a fixed text. In each of these cases the callback still gets a list, possibly
 * empty, so callers need no separate error branch.
 */
package app.chat.api;

import android.content.Context;

import com.jalverix.quarolor.mine.struct.TAccAuthorize;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;
import app.net.ValueCallback2;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorizeListCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;

    public final Context context;
    /**
     * May be null; each use is guarded, and then only the toasts show.
     */
    public final ValueCallback2 callback;

    public AuthorizeListCallback(ImActionController owner, Context context, ValueCallback2 okCallback) {
        this.owner = owner;
        this.context = context;
        this.callback = okCallback;
    }

    @Override
    public void failure() {
        AppUtils.showToast(context, "网络连接失败，请稍后再试！");
        if (callback != null) {
            // A fresh empty list stands in for results on network failure.
            callback.onValue(new ArrayList<>());
        }
    }

    @Override
    public void success(ResponseBody r) throws Exception {
        JSONObject object = new JSONObject(r.string());
        List<TAccAuthorize> list = new ArrayList<>();
        boolean result = object.optBoolean("result");
        if (result) {
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    list.add(new TAccAuthorize(array.optJSONObject(i)));
                }
            }
        } else {
            // The list stays empty here but is still delivered below.
            AppUtils.showToast(context, object.optString("message"));
        }
        if (callback != null) {
            // Reached on both the true and the false result branches.
            callback.onValue(list);
        }
    }
}
