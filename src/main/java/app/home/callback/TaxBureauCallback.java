/*
 * Parses the tax bureau message response and shows it. When the JSON result flag is true, the data
 * field is read with the fragment's Gson into a TaxBureauMsg and stored on the fragment.
 */
package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeTaxFragment;
import com.jalverix.quarolor.home.struct.TaxBureauMsg;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class TaxBureauCallback extends ApiCallback<ResponseBody> {
    public final HomeTaxFragment fragment;

    public TaxBureauCallback(HomeTaxFragment homeTaxFragment) {
        this.fragment = homeTaxFragment;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if (json.optBoolean("result")) {
            HomeTaxFragment.setTaxBureauMsg(fragment, HomeTaxFragment.getGson(fragment)
                    .fromJson(json.optString("data"), TaxBureauMsg.class));
        }
        // This line runs even when result is false or missing, so the view gets whatever message
        // was stored before.
        HomeTaxFragment.getMsgView(fragment).setData(HomeTaxFragment.getTaxBureauMsg(fragment));
    }
}
