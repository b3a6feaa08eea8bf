/*
 * Applies the server's answer on whether the electronic contract flow is on to the contract form.
 * On code "200" it shows the contract layout. When data is true it either opens the contract or
 * sets state 1 and shows the detail section. When data is false or missing it sets state 0 and
 * hides the contract sections. Any other code shows the server's message.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class ContractStatusCallback extends ApiCallback<ResponseBody> {

    public final ContractApplyFragment fragment;
    /**
     * With 1, a true answer opens the contract and a false one shows a toast. Any other value only
     * updates the state and layout visibility.
     */
    public final int type;
    public ContractStatusCallback(ContractApplyFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject obj = new JSONObject(responseBody.string());
        if ("200".equals(obj.optString("code"))) {
            ContractApplyFragment.getContractLayout(fragment).setVisibility(View.VISIBLE);
            // optBoolean with a default of false treats a missing or non-boolean data field as the
            // flow being off.
            if (obj.optBoolean("data", false)) {
                if(type == 1) {
                    ContractApplyFragment.openContract(fragment);
                }else {
                    // State 1 keeps the detail section and the info layout visible and hides the
                    // contract type and file layouts. The activity's required marker is hidden in
                    // both branches.
                    ContractApplyFragment.setContractState(fragment, 1);
                    ContractApplyFragment.getContractDetailLayout(fragment).setVisibility(View.VISIBLE);
                    ((EntryApplyActivity) fragment.getActivity()).contractRequiredIcon.setVisibility(View.GONE);
                    ContractApplyFragment.getInfoLayout(fragment).setVisibility(View.VISIBLE);
                    ContractApplyFragment.getContractTypeLayout(fragment).setVisibility(View.GONE);
                    ContractApplyFragment.getContractFileLayout(fragment).setVisibility(View.GONE);
                }
            } else {
                if (type == 1) {
                    Toast.makeText(fragment.getActivity(), "企业已关闭电子合同流程", Toast.LENGTH_SHORT).show();
                }
                // The state drops to 0 for every type here, including type 1 after its toast. The
                // layouts match the true branch except that the detail section is hidden.
                ContractApplyFragment.setContractState(fragment, 0);
                ((EntryApplyActivity) fragment.getActivity()).contractRequiredIcon.setVisibility(View.GONE);
                ContractApplyFragment.getContractDetailLayout(fragment).setVisibility(View.GONE);
                ContractApplyFragment.getInfoLayout(fragment).setVisibility(View.VISIBLE);
                ContractApplyFragment.getContractTypeLayout(fragment).setVisibility(View.GONE);
                ContractApplyFragment.getContractFileLayout(fragment).setVisibility(View.GONE);
            }
        }
        else {
            // A non-200 code leaves the contract layout and the state untouched.
            AppUtils.showToast(fragment.getActivity(), obj.optString("message"));
        }
    }
}
