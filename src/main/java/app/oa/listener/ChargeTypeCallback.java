/*
 * Fills the activity's charge type list from the "list" array of a JSON response whose "result" is
 * "true", wrapping each entry in a ReiburseNameBean, then restores the selection and redraws the
 * adapter.
 */
package app.oa.listener;

import app.net.ApiCallback;
import com.jalverix.quarolor.oa.activity.ChargeTypeActivity;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeTypeCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final ChargeTypeActivity activity;

    public ChargeTypeCallback(ChargeTypeActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject jo = new JSONObject(responseBody.string());
        if ("true".equals(jo.optString("result"))) {
            JSONArray array = jo.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                ChargeTypeActivity.getTypes(activity).add(new ReiburseNameBean(array.getJSONObject(i)));
            }
            // loadSelection runs after every type has been added and before the redraw, so the
            // selection applies to the full list and appears in one refresh.
            ChargeTypeActivity.loadSelection(activity);
            activity.getmAdapter().notifyDataSetChanged();
        }
    }
}
