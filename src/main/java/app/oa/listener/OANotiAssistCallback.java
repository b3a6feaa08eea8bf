/*
 * Parses a JSON response and, only when its "result" field is the string "true", builds a map from
 * each entry's companyId to its count and hands it to the activity's drawer view.
 * ResponseBody.string() reads and consumes the body, so it can be read only once.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OANotiAssistAct;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class OANotiAssistCallback extends ApiCallback<ResponseBody> {
    public final OANotiAssistAct activity;

    public OANotiAssistCallback(OANotiAssistAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody data) throws Exception {
        JSONObject json = new JSONObject(data.string());
        if ("true".equals(json.optString("result"))) {
            JSONArray array = json.getJSONArray("data");
            Map<String, Integer> map = new HashMap<>();
            // A repeated companyId keeps the count from the later entry, because HashMap.put
            // replaces the earlier one.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                map.put(object.getString("companyId"), object.getInt("count"));
            }
            OANotiAssistAct.getDrawerView(activity).setOperationMap(map);
        }
    }
}
