/*
 * Parses a paged meeting history reply. When "result" is true, it reads "data"."rows" and maps
 * each row to a MeetingHistoryBean with Gson before passing the list to callback.success. A false
 * result or a transport error both call callback.failure() without detail.
 */
package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import com.jalverix.quarolor.im.bean.MeetingHistoryBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingHistoryCallback extends SafeBiConsumerObserver<ResponseBody> {

    public final ImActionController owner;

    public final ApiCallback callback;

    public MeetingHistoryCallback(ImActionController owner, ApiCallback<? extends List<MeetingHistoryBean>> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        boolean result = json.optBoolean("result");
        if (result) {
            JSONObject data = json.optJSONObject("data");
            // The rows sit one level down, inside the "data" object, not directly under the root.
            JSONArray array = data.optJSONArray("rows");
            List<MeetingHistoryBean> list = new ArrayList<>();
            // One Gson instance serves every row of this reply.
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                // optString gives the row's JSON text, which Gson then maps field by field onto
                // MeetingHistoryBean.
                MeetingHistoryBean bean = gson.fromJson(array.optString(i), MeetingHistoryBean.class);
                list.add(bean);
            }
            // An empty "rows" array still counts as success, with an empty list.
            callback.success(list);
        } else {
            callback.failure();
        }
    }

    @Override
    public void accept(Throwable throwable) {
        callback.failure();
    }
}
