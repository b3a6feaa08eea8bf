/*
 * Parses a JSON reply into ButtonInfo objects and hands the list to the wrapped callback. On code
 * 200 it reads the "buttons" array from the first element of "datas", wrapping each entry in
 * order.
 */
package app.auth.user;

import ai.bean.ButtonInfo;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ButtonListCallback extends ApiCallback<ResponseBody> {
    public final ApiCallback callback;

    public ButtonListCallback(ApiCallback cb) {
        super();
        callback = cb;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        JSONObject json = new JSONObject(response.string());
        if (json.optInt("code") == 200) {
            List<ButtonInfo> list = new ArrayList<>();
            // Only element 0 of "datas" is read. The opt calls return null for missing keys, so a
            // missing "datas", "data" or "buttons" ends in a NullPointerException rather than an
            // empty list.
            JSONObject datas = json.optJSONArray("datas").optJSONObject(0);
            JSONObject data = datas.optJSONObject("data");
            JSONArray buttons = data.optJSONArray("buttons");
            for (int i = 0; i < buttons.length(); i++) {
                JSONObject object = buttons.optJSONObject(i);
                list.add(new ButtonInfo(object));
            }
            // An empty buttons array leads to no callback at all, so the caller hears nothing
            // instead of getting an empty list.
            if (!list.isEmpty()) {
                callback.success(list);
            }
        }
    }
}
