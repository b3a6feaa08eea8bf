/*
 * Builds the horizontal type-filter tabs of the announcement screen from the server's type list.
 * On a "200" code it writes a fixed entry with an empty id at index 0 of the activity's filter
 * JSON array, and the server types at index 1 onward. It then attaches a new AnnouncementAdapter
 * over that array to the tab RecyclerView, with an AnnouncementItemClickListener built from this
 * callback.
 */
package app.oa.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiCallback;
import app.oa.adapter.AnnouncementAdapter;

import com.jalverix.quarolor.oa.activity.AnnouncementAct;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementTypeCallback extends ApiCallback<ResponseBody> {
    public final AnnouncementAct activity;

    public AnnouncementTypeCallback(AnnouncementAct activity) {
        this.activity = activity;
    }

    @Override public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        // Any other code, or a missing one, leaves the tabs untouched; a missing "data" array
        // throws out of success.
        if ("200".equals(jsonObject.optString("code"))) {
            JSONObject allObject = new JSONObject("{\n" +
                "        \"id\": \"\",\n" +
                "        \"name\": \"全部\"\n" +
                "    }");
            JSONArray types = jsonObject.getJSONArray("data");
            AnnouncementAct.getFilterJson(activity).put(0, allObject);
            for (int x = 0; x < types.length(); x++) {
                AnnouncementAct.getFilterJson(activity).put(x + 1, types.optJSONObject(x));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            AnnouncementAct.getTabRecyclerView(activity).setLayoutManager(linearLayoutManager);
            AnnouncementAct.setTabAdapter(activity, new AnnouncementAdapter(AnnouncementAct.getFilterJson(activity), activity, new AnnouncementItemClickListener(this)));
            AnnouncementAct.getTabRecyclerView(activity).setAdapter(AnnouncementAct.getTabAdapter(activity));
            // Example: an empty "data" array leaves only the fixed entry, length 1, and the tab
            // row is hidden; two types give length 3 and the row stays.
            if (AnnouncementAct.getFilterJson(activity).length() == 1) {
                AnnouncementAct.getTabRecyclerView(activity).setVisibility(View.GONE);
            }
        }
    }
}
