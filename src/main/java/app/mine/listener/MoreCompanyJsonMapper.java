package app.mine.listener;

import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

import http.HttpResponseBody;
import rx.functions.RxFunction;

import org.json.JSONObject;

/**
 * Turns the raw response body into a JSONObject for the next step of the chain.
 */
public class MoreCompanyJsonMapper implements RxFunction<HttpResponseBody, JSONObject> {
    public final MoreCompanyAct activity;

    public MoreCompanyJsonMapper(MoreCompanyAct activity) {
        this.activity = activity;
    }

    @Override
    public JSONObject apply(HttpResponseBody response) throws Exception {
        // A body that is not valid JSON throws here and reaches the chain's error path.
        return new JSONObject(response.string());
    }
}
