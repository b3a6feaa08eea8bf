/*
 * Handles a JSON response by rebuilding the fragment's company-name layout, with one popup item
 * for each entry of the response's data array. Failures go straight to the base ApiCallback
 * handling.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceLoadCallback extends ApiCallback<ResponseBody> {

    public final AdvInvoiceNewFragment fragment;

    public InvoiceLoadCallback(AdvInvoiceNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        // Only a result field whose text is exactly "true" changes the layout; otherwise the old
        // items stay. A missing data array makes getJSONArray throw out of success. Visibility is
        // only ever switched on here, so an empty array leaves the layout cleared but at its
        // previous visibility.
        if ("true".equals(json.optString("result"))) {
            JSONArray array = json.getJSONArray("data");
            AdvInvoiceNewFragment.getCompanyNameLayout(fragment).removeAllViews();
            if (array.length() > 0) {
                AdvInvoiceNewFragment.getCompanyNameLayout(fragment).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < array.length(); i++) {
                AdvInvoiceNewFragment.getCompanyNameLayout(fragment).addView(AdvInvoiceNewFragment.createPopupItemFor(fragment, array.getJSONObject(i)));
            }
        }
    }
}
