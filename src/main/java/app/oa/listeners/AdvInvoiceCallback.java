/*
 * Handles the HTTP response for the fragment's list request. The body is parsed as JSON, and the
 * data array is passed with the stored view to the fragment's populate step only when the result
 * field is the string "true". Malformed JSON or a missing data array is printed and dropped, so
 * the view is left as it was.
 */
package app.oa.listeners;

import android.view.View;

import app.net.ApiCallback;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNoLimitsFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.jalverix.quarolor.oa.fragment.AdvInvoiceNoLimitsFragment.invokePopulate;

public class AdvInvoiceCallback extends ApiCallback<okhttp3.ResponseBody>{

    public final AdvInvoiceNoLimitsFragment fragment;
    public final View view;

    public AdvInvoiceCallback(AdvInvoiceNoLimitsFragment fragment, View view){
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
    }

    @Override
    public void success(okhttp3.ResponseBody body) throws Exception {
        try {
            // With OkHttp, body.string() consumes the response body, so it can be read only once.
            JSONObject object = new JSONObject(body.string());
            if ("true".equals(object.optString("result"))) {
                JSONArray jsonArray = object.getJSONArray("data");
                invokePopulate(fragment, view, jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
