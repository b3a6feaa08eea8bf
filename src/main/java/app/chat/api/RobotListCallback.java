/*
 * Loads the robot list and delivers it as RobotEntity objects. The callback always gets a list.
 * Entries are added only when "result" is true and "data" is an array. A false result, missing
 * data or a network failure all deliver an empty list, so callers cannot tell an error from an
 * empty list.
 */
package app.chat.api;

import com.jalverix.quarolor.im.bean.RobotEntity;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;
import app.net.ValueCallback2;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class RobotListCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;

    /**
     * Raw-typed reference to a callback for a list of robots.
     */
    public final ValueCallback2 callback;

    public RobotListCallback(ImActionController owner, ValueCallback2<List<RobotEntity>> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        // A new empty list on failure, so the caller never receives null.
        callback.onValue(new ArrayList<>());
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        List<RobotEntity> list = new ArrayList<>();
        JSONObject object = new JSONObject(responseBody.string());
        boolean result = object.optBoolean("result");
        if (result) {
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject yields null for a non-object element, and that null reaches
                    // the RobotEntity constructor.
                    list.add(new RobotEntity(array.optJSONObject(i)));
                }
            }
        }
        callback.onValue(list);
    }
}
