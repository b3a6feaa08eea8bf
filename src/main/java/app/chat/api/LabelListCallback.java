/*
 * Parses a label list reply into LabelItem objects for a ValueCallback2. The "result" flag is not
 * read; only the "data" array matters. Callers must accept both outcomes: a missing or empty array
 * delivers null, while a network failure delivers an empty list.
 */
package app.chat.api;

import com.jalverix.quarolor.bean.LabelItem;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;
import app.net.ValueCallback2;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelListCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;

    public final ValueCallback2 callback;

    public LabelListCallback(ImActionController owner, ValueCallback2<? extends List<LabelItem>> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        // An empty list, unlike the null that success gives when there is no data.
        callback.onValue(new ArrayList<>());
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // Stays null unless "data" has at least one element; for example, a reply of "data": []
        // yields null.
        List<LabelItem> list = null;
        JSONObject object = new JSONObject(responseBody.string());
        JSONArray array = object.optJSONArray("data");
        if (array != null && array.length() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject label = array.optJSONObject(i);
                // A non-object element yields a null label, which is passed to the LabelItem
                // constructor.
                list.add(new LabelItem(label));
            }
        }
        callback.onValue(list);
    }
}
