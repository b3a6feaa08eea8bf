package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Turns a response body into a JSONObject. The body is consumed here, so it cannot be read again.
 */
public class JsonParseFunction implements io.reactivex.functions.Function<ResponseBody, JSONObject> {
    public final HomeNuoyanFragment fragment;

    public JsonParseFunction(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JSONObject apply(ResponseBody body) throws Exception {
        return new JSONObject(body.string());
    }
}
