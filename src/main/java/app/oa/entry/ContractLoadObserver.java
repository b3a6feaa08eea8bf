/*
 * Handles the response to a contract query. It parses the JSON body, builds a ContractModel from
 * its data object and stores that model on the presenter. It then reports to the activity callback
 * whether this worked, passing the model's bean on success.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.ContractModel;

import app.net.ApiCallback;
import okhttp3.ResponseBody;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractLoadObserver extends ApiCallback<ResponseBody> {

    public final EntryApplyActivity.ContractApplyCallback callback;
    public final ContractPresenter presenter;
    public final String contractId;
    public final EmployeeInfoBean employee;

    public ContractLoadObserver(ContractPresenter presenter, EntryApplyActivity.ContractApplyCallback callback, String contractId, EmployeeInfoBean employee) {

        this.presenter = presenter;
        this.callback = callback;
        this.contractId = contractId;
        this.employee = employee;
    }

    /**
     * A failed request reports false with no bean, the same result loadContract gives at once when
     * there is no contract id.
     */
    @Override
    public void failure() {
        super.failure();
        callback.onContractLoaded(false, null);
    }

    @Override
    public void success(ResponseBody value) throws Exception {
        String response = value.string();
        ContractPresenter.getLogger().debug("onResponse --> %s", response);
        // Stays false unless the data object parses, so a JSONException still reaches the callback
        // below, as false with null.
        boolean b = false;

        try {
            JSONObject json = new JSONObject(response);
            JSONObject jsonObject = json.getJSONObject("data");
            if(jsonObject != null){
                // Replaces the presenter's whole model, so the values that validateContract later
                // stores go into the loaded model.
                presenter.model = new ContractModel(jsonObject, contractId, employee);

                // Re-encodes the remark only to write it to the debug log; the model's remark is
                // left as it was parsed.
                try {
                    String utf = presenter.model.getRemark();
                    byte[] bs= utf.getBytes("GB2312");
                    utf= new String(bs,"UTF-8");
                    ContractPresenter.getLogger().debug("onResponse --> %s", utf);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                b = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bean is read only on success, so a failed parse never touches the model.
        callback.onContractLoaded(b, b ? presenter.model.getBean() : null);
    }
}
