/*
 * Handles the server's company-suggestion response for the contract form. On code "200" it
 * replaces the rows of one suggestion container with one item per entry of the data array.
 * Failures are passed straight to the ApiCallback base class.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ContractApplyCallback extends ApiCallback<ResponseBody> {

    public final ContractApplyFragment fragment;
    public ContractApplyCallback(ContractApplyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // The body is read in full as a string and parsed. A body that is not JSON, or a "200"
        // response without a data array, throws out of success().
        JSONObject obj = new JSONObject(responseBody.string());
        if ("200".equals(obj.optString("code"))) {
            JSONArray dataArray = obj.getJSONArray("data");
            LinearLayout container = ContractApplyFragment.getSecondClearView(fragment);
            // Mode 2 fills the first clear view; every other mode fills the second.
            if(ContractApplyFragment.getAmountMode(fragment)==2) {
                container = ContractApplyFragment.getFirstClearView(fragment);
            }
            // Old rows are removed even when the new array is empty. The container is made visible
            // only for a non-empty result, so an empty result leaves its visibility as it was.
            container.removeAllViews();
            if (dataArray.length() > 0) {
                container.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < dataArray.length(); i++) {
                container.addView(ContractApplyFragment.createSuggestItem(fragment, dataArray.getJSONObject(i), container));
            }
        }
    }
}
