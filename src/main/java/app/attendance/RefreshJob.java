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

/**
 * Parses the recently chosen approvers of a form type into SortItems and posts them as the "最近"
 * list. The recent list keeps the server's order, so its items get no index letter.
 */
public class RefreshJob extends ApiCallback<ResponseBody> {

    public final int type;

    /**
     * type picks the array key as the other list callbacks do: "data" for types 2, 6 and 7, "list"
     * for the others.
     */
    public RefreshJob(int type) {
        this.type = type;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("result")) {
                List<SortItem> list = new ArrayList<>();
                JSONArray data = jsonObject.getJSONArray((type == 2 ||
                        type == 7 ||
                        type == 6) ? "data" : "list");
                for (int i = 0; i < data.length(); i++) {
                    list.add(new SortItem(data.getJSONObject(i), false, true));
                }

                EventBus.getDefault().post(new SortListResult(true, "最近", list));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new SortListResult(false, "最近", new ArrayList<SortItem>()));
        }
    }
}
