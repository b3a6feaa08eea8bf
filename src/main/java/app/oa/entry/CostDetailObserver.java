/*
 * Handles the cost-form detail response. It accepts the body only when its JSON "code" equals
 * HTTP_OK (200) and it has a "data" object. In that case it replaces the presenter's model with a
 * CostModel built from that object, formId and employee. The callback gets true and the new
 * model's bean on success. A transport failure, a JSON error, a missing code or any other code
 * value gives false and null. The remark round trip through UTF-8 only logs the text, and needs a
 * non-null remark.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.CostModel;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;


import app.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CostDetailObserver extends ApiCallback<ResponseBody> {

    public final EntryApplyActivity.CostCallback callback;

    public final String formId;
    public final EmployeeInfoBean employee;
    public final CostApplyPresenter presenter;

    public CostDetailObserver(CostApplyPresenter presenter, EntryApplyActivity.CostCallback callback, String formId, EmployeeInfoBean employee) {
        this.presenter = presenter;
        this.callback = callback;
        this.formId = formId;
        this.employee = employee;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        callback.onCostLoaded(false, null);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String result = responseBody.string();
        CostApplyPresenter.getLogger().debug("onResponse --> %s", result);
        boolean succ = false;
        try {
            JSONObject json = new JSONObject(result);
            // getInt throws JSONException when "code" is missing or not numeric, so succ stays
            // false.
            if (HttpURLConnection.HTTP_OK == json.getInt("code")) {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    System.out.println("sssss2:" + formId);
                    // The presenter's model is replaced before the callback runs, so callers can
                    // use presenter.syncToView afterwards.
                    presenter.model = new CostModel(data, formId, employee);

                    String s = "";
                    try {
                        // Only UnsupportedEncodingException is caught around this step, so other
                        // exceptions here are not handled by this inner try.
                        byte[] b = presenter.model.getRemark().getBytes("UTF-8");
                        s = new String(b, "UTF-8");
                        CostApplyPresenter.getLogger().debug("onResponse --> %s",s);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    succ = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bean is read only when succ is true, which also means the model was just replaced.
        callback.onCostLoaded(succ, succ ? presenter.model.getBean() : null);
    }
}
