/*
 * Turns a colleague-list reply into SortItem objects and posts them as a SortListResult under the
 * colleague label. The type field picks which JSON key holds the array, and ascending is passed
 * into every SortItem. A false "result" posts nothing. Any JSON error posts a failed result with
 * an empty list.
 */
package app.attendance;

import com.jalverix.quarolor.bean.SortItem;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;
import app.oa.event.SortListResult;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ColleagueListCallback extends ApiCallback<ResponseBody> {

    /**
     * Picks the array key: for example, type 7 reads "data" and type 3 reads "list".
     */
    public final int type;
    public final boolean ascending;

    public ColleagueListCallback(int type, boolean ascending) {
        this.type = type;
        this.ascending = ascending;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("result")) {
                List<SortItem> list = new ArrayList<>();
                // types 2, 6 and 7 return the items under "data", the others under "list"
                JSONArray data = jsonObject.getJSONArray((type == 2 ||
                        type == 7 ||
                        type == 6) ? "data" : "list");
                // Each element must be a JSON object. Otherwise getJSONObject throws and the
                // partly built list is dropped in favour of the failure post.
                for (int i = 0; i < data.length(); i++) {
                    list.add(new SortItem(data.getJSONObject(i), true, ascending));
                }

                // An empty array still posts a success, with an empty list.
                EventBus.getDefault().post(new SortListResult(true, "同事", list));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new SortListResult(false, "同事", new ArrayList<SortItem>()));
        }
    }
}
