/*
 * Turns the payment application response into a PayModel stored on the presenter. It reports to
 * the activity's callback on both the network-failure and success paths, with the model's bean
 * when parsing succeeds and null otherwise.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.PayModel;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class PayModelCallback extends ApiCallback<ResponseBody> {

    public final PayConfirmPresenter presenter;
    public final EntryApplyActivity.PayCallback callback;
    public final String itemId;
    public final EmployeeInfoBean employee;

    public PayModelCallback(PayConfirmPresenter presenter, EntryApplyActivity.PayCallback callback, String itemId, EmployeeInfoBean employee) {
        this.presenter = presenter;
        this.callback = callback;
        this.itemId = itemId;
        this.employee = employee;
    }

    @Override
    public void failure() {
        // A network failure is reported as not loaded, with no bean.
        super.failure();
        this.callback.onPayLoaded(false, null);
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        String body = response.string();
        PayConfirmPresenter.getLogger().debug("onResponse --> %s", body);

        boolean result = false;
        try {
            JSONObject json = new JSONObject(body);
            // getJSONObject throws JSONException when the application key is missing or not an
            // object, and the catch leaves result false.
            JSONObject object = json.getJSONObject("application");
            if (object != null) {
                this.presenter.payModel = new PayModel(object, this.itemId, this.employee);
                try {
                    // The remark is re-decoded only for the debug log; the model's own remark is
                    // not changed.
                    String src = this.presenter.payModel.getRemark();
                    byte[] bytes = src.getBytes("GB2312");
                    String remark = new String(bytes, "UTF-8");
                    PayConfirmPresenter.getLogger().debug("onResponse --> %s", remark);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bean is read only when result is true, which happens only after the model above has
        // been assigned.
        this.callback.onPayLoaded(result, result ? this.presenter.payModel.getBean() : null);
    }
}
