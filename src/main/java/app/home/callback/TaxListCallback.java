package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeTaxFragment;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Groups are dispatched only when result is boolean-true and data is a non-empty array.
 */
public class TaxListCallback extends ApiCallback<ResponseBody> {
    public final HomeTaxFragment fragment;

    public TaxListCallback(HomeTaxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject object = new JSONObject(body.string());
        // optBoolean also accepts the string "true". Anything else, or a missing field, is routed
        // to failure.
        if (!object.optBoolean("result")) {
            failure(new Throwable("result false"));
        } else {
            JSONArray array = object.optJSONArray("data");
            // A missing or empty data array is also treated as a failure.
            if (array == null || array.length() == 0) {
                failure(new Throwable("data empty"));
            } else {
                HomeTaxFragment.applyGroups(this.fragment, array);
            }
        }
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
    }
}
