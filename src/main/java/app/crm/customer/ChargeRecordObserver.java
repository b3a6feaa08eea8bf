/*
 * Handles the reply to a charge-record request made for a ChargeRecordPresenter, reaching the
 * presenter's dialog, model and view through its static accessors. Both paths dismiss the dialog
 * first. A reply whose result flag is true is stored in the model, and the view gets the product
 * name plus either the records or a no-data message. A network failure or a false flag shows a
 * failure view.
 */
package app.crm.customer;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TchargeRecord;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ChargeRecordObserver extends ApiCallback<ResponseBody> {
    public final ChargeRecordPresenter presenter;

    public ChargeRecordObserver(ChargeRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        ChargeRecordPresenter.getDialog(presenter).dismiss();
        ChargeRecordPresenter.getActivityView(presenter)
                .setFailView(ChargeRecordPresenter.getContext(presenter).getResources().getString(R.string.network_error), false);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        ChargeRecordPresenter.getDialog(presenter).dismiss();
        // The body is read into a string once because it is parsed twice: as a JSONObject for the
        // flag and with Gson into the record bean.
        String responseString = body.string();
        JSONObject root = new JSONObject(responseString);
        // optBoolean gives false when the result key is absent, so such a reply takes the msg
        // branch.
        if (root.optBoolean("result")) {
            TchargeRecord record = new Gson().fromJson(responseString, TchargeRecord.class);
            ChargeRecordPresenter.getChargeModel(presenter).setTchargeRecord(record);
            ChargeRecordPresenter.getActivityView(presenter)
                    .setProductNameView(ChargeRecordPresenter.getChargeModel(presenter).getCustInfo().getProduct_name());

            if (ChargeRecordPresenter.getChargeModel(presenter).getTchargeRecord().getData().size() > 0) {
                ChargeRecordPresenter.getActivityView(presenter)
                        .setRefreshView(ChargeRecordPresenter.getChargeModel(presenter).getTchargeRecord());
            } else {
                // An empty data list shows the no-data text with true as the second argument,
                // while both failure cases pass false.
                ChargeRecordPresenter.getActivityView(presenter).setFailView("暂无数据", true);
            }
        } else {
            ChargeRecordPresenter.getActivityView(presenter).setFailView(root.optString("msg"), false);
        }
    }
}
