/*
 * Handles the unread-count response body as JSON.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.MainActivity;

import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.net.ApiCallback;

public class UnreadCountCallback extends ApiCallback<ResponseBody> {
    public final MainActivity activity;

    public UnreadCountCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody rs) throws Exception {
        // The body is read once as a string; a malformed body makes the JSONObject constructor
        // throw.
        JSONObject mjson = new JSONObject(rs.string());
        boolean flag = mjson.optBoolean("result");
        if (flag) {
            JSONObject data = mjson.getJSONObject("data");
            // A true result with no data object or no count makes getJSONObject or getInt throw. A
            // count of 0 or less shows nothing.
            int count = data.getInt("count");
            if (count > 0) {
                AppUtils.showTeamDialog(activity, count);
            }
        }
    }

    @Override
    public void failure(Throwable err) {
    }
}
