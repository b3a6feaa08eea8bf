/*
 * Turns a department-list reply into SortItem objects and posts them as a SortListResult under the
 * department label. The type field picks which JSON key holds the array. A false "result" posts
 * nothing. A missing array, a non-object element or malformed JSON posts a failed result with an
 * empty list.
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

public final class DepartmentListCallback extends ApiCallback<ResponseBody> {

    public final int type;

    public DepartmentListCallback(int type) {
        this.type = type;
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
                // A non-object element throws from getJSONObject, so the whole list is replaced by
                // the failure post.
                for (int i = 0; i < data.length(); i++) {
                    // The sort flag is fixed to true here, whereas ColleagueListCallback takes it
                    // from its ascending field.
                    list.add(new SortItem(data.getJSONObject(i), true, true));
                }

                // An empty array still posts a success, with an empty list.
                EventBus.getDefault().post(new SortListResult(true, "部门", list));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new SortListResult(false, "部门", new ArrayList<SortItem>()));
        }
    }
}
