/*
 * Builds the counterparty suggestion list for a payment application. On code "200", the
 * receive-name layout is emptied, then made visible if the data array has entries. It is then
 * filled with one fragment-made view per entry, in array order. Other codes leave the layout as it
 * was.
 */
package app.oa.listeners;

import android.view.View;

import app.net.ApiCallback;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayItemsCallback extends ApiCallback<ResponseBody> {

    public final PayApplyFragment payApplyFragment;

    public PayItemsCallback(PayApplyFragment payApplyFragment) {
        this.payApplyFragment = payApplyFragment;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject obj = new JSONObject(responseBody.string());
        if ("200".equals(obj.optString("code"))) {
            JSONArray data = obj.getJSONArray("data");
            // Clearing first keeps suggestions from an earlier response from piling up. An empty
            // array leaves the layout empty, with its visibility unchanged.
            PayApplyFragment.accessReceiveNameLayout(payApplyFragment).removeAllViews();
            if (data.length() > 0) {
                PayApplyFragment.accessReceiveNameLayout(payApplyFragment).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < data.length(); i++) {
                PayApplyFragment.accessReceiveNameLayout(payApplyFragment).addView(
                        PayApplyFragment.accessCreateOppositeCompanyView(payApplyFragment,
                                data.getJSONObject(i), PayApplyFragment.accessReceiveNameLayout(payApplyFragment)));
            }
        }
    }
}
