/*
 * Parses the response body as JSON. When its "result" field reads "true", it adds one view per
 * entry of the "data" array to the activity's type container, labelled with that entry's "name".
 * Any other result adds nothing.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.CommonSelectTypeActivity;

import app.net.ApiCallback;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonSelectTypeCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final CommonSelectTypeActivity activity;

    public CommonSelectTypeCallback(CommonSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject res = new JSONObject(responseBody.string());
        if ("true".equals(res.optString("result"))) {
            // getJSONArray and getString throw if "data" or a "name" is missing, and views added
            // for earlier entries stay in place.
            JSONArray arr = res.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject type = arr.getJSONObject(i);
                CommonSelectTypeActivity.getTypeContainer(activity).addView(CommonSelectTypeActivity.createTypeView(activity, type.getString("name")));
            }
        }
    }
}
