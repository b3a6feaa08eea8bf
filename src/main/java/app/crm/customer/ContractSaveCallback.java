/*
 * Handles the server reply to a contract save for a ContractSubmitter. The progress dialog is
 * dismissed in both the failure and success paths. A JSON reply whose "result" is true closes the
 * current activity and opens the contract result screen. Any other reply shows the server's "msg"
 * text as a toast, or a default save-failed text when "msg" is missing.
 */
package app.crm.customer;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.crm.activity.CrmContractFEResult;

import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class ContractSaveCallback extends ApiCallback<ResponseBody> {
    public final ContractSubmitter owner;

    public ContractSaveCallback(ContractSubmitter owner) {
        this.owner = owner;
    }

    @Override
    public void failure(Throwable throwable) {
        // The base failure handling runs first; then the dialog is dismissed so it does not stay
        // on screen.
        super.failure(throwable);
        ContractSubmitter.getProgressDialog(owner).dismiss();
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // The dialog is dismissed before parsing, so a body that is not JSON still leaves no
        // dialog showing.
        ContractSubmitter.getProgressDialog(owner).dismiss();
        JSONObject object = new JSONObject(result.string());
        // optBoolean treats a missing or non-boolean "result" as false, which takes the toast
        // branch.
        if (object.optBoolean("result")) {
            ((Activity) ContractSubmitter.getContext(owner)).finish();
            ContractSubmitter.getContext(owner).startActivity(new Intent(ContractSubmitter.getContext(owner), CrmContractFEResult.class));
        } else
            CommonUtils.showTextToast(ContractSubmitter.getContext(owner), object.optString("msg", "保存失败"));
    }
}
