/*
 * Rebuilds the presenter's shared price list from a JSON reply, then shows it as a bottom list or,
 * if it ends up empty, shows a toast. Each entry of the list array contributes its SERVICE_PRICE
 * string. A reply that fails to parse is only printed, and the list and view stay unchanged.
 */
package app.crm.customer;

import com.jalverix.quarolor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;

public class PriceListCallback implements FinishCallback<String> {
    public final ChargeRecordPresenter presenter;

    public PriceListCallback(ChargeRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finish(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("list");

            // When old prices exist, the selected index goes back to 0 along with the clear, so no
            // old selection carries over to the new prices.
            if (ChargeRecordPresenter.getLogList(presenter).size() > 0) {
                presenter.setSelectedIndex(0);
                ChargeRecordPresenter.getLogList(presenter).clear();
            }

            // A missing list array adds no prices, so the empty-prices toast is shown.
            for (int i = 0; array != null && i < array.length(); i++) {
                // optString yields an empty string when an entry has no SERVICE_PRICE, so such an
                // entry still adds a blank price.
                ChargeRecordPresenter.getLogList(presenter).add(array.optJSONObject(i).optString("SERVICE_PRICE"));
            }

            if (ChargeRecordPresenter.getLogList(presenter).size() > 0) {
                ChargeRecordPresenter.getActivityView(presenter).showBottomList(ChargeRecordPresenter.getLogList(presenter));
            } else {
                CommonUtils.showTextToast(ChargeRecordPresenter.getContext(presenter), ChargeRecordPresenter.getContext(presenter).getResources().getString(R.string.crm_prices_empty));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
