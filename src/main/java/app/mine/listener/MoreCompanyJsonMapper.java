/*
 * Maps an HTTP response body to a JSONObject by reading the whole body as a string.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

import okhttp3.ResponseBody;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class MoreCompanyJsonMapper implements Function<ResponseBody, JSONObject> {
    public final MoreCompanyAct activity;

    public MoreCompanyJsonMapper(MoreCompanyAct activity) {
        this.activity = activity;
    }

    @Override
    public JSONObject apply(ResponseBody response) throws Exception {
        // The body can be read only once, and a body that is not a JSON object throws a
        // JSONException.
        return new JSONObject(response.string());
    }
}
