package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;
import com.jalverix.quarolor.oa.bean.CityBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.oa.adapter.CityAdapter;
import okhttp3.ResponseBody;

/**
 * Parses the city list response, fills the activity's cities and attaches a new adapter to the
 * list.
 */
public class ChoseAreaLoadCallback extends ApiCallback<ResponseBody> {
    public final ChoseAreaActivity activity;

    public ChoseAreaLoadCallback(ChoseAreaActivity choseAreaActivity) {
        this.activity = choseAreaActivity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        try {
            // The loading view is made visible here and is not hidden in this method.
            ChoseAreaActivity.getListView(this.activity).setVisibility(View.VISIBLE);
            // The body can be read only once.
            JSONObject jSONObject = new JSONObject(responseBody.string());
            // A false or missing result leaves the list as it was.
            if (jSONObject.optBoolean("result")) {
                JSONObject group;
                // Cities are grouped by the pinyin initial ("PY") of each group
                JSONArray groupArray = jSONObject.getJSONArray("message");
                for (int i = 0; i < groupArray.length(); i++) {
                    // The outer group object is kept so its "PY" key can be given to every city
                    // inside it.
                    group = (JSONObject) groupArray.get(i);
                    JSONArray cityArray = group.getJSONArray("list");
                    for (int i2 = 0; i2 < cityArray.length(); i2++) {
                        // Reusing jSONObject for items is harmless, since the outer response is
                        // not read again.
                        jSONObject = (JSONObject) cityArray.get(i2);
                        // Cities are appended to the existing list, so a repeat load duplicates
                        // entries unless the list is cleared elsewhere.
                        try {
                            this.activity.getCities().add(new CityBean(jSONObject.getString("code"), jSONObject.getString("name"), group.getString("PY")));
                        } catch (JSONException e) {
                            // An entry without a required key is skipped; the rest still load.
                            e.printStackTrace();
                        }
                    }
                }
                ChoseAreaActivity.setCityAdapter(this.activity, new CityAdapter(this.activity, this.activity.getCities()));
                ChoseAreaActivity.getListView(this.activity).setAdapter(ChoseAreaActivity.getCityAdapter(this.activity));
            }
        } catch (JSONException e) {
            // A missing response or group key ends parsing; cities added before the error stay in the list but no
            // adapter is attached.
            e.printStackTrace();
        }
    }
}
