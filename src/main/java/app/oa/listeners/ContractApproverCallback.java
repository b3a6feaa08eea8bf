/*
 * Handles the seal-administrator list returned for the contract form. With code "200" the list is
 * stored on the fragment. A single administrator goes straight into the admin field, with the name
 * as text and the phone as tag. Several administrators open the wheel picker with their names
 * under request code 5, unless checkOnly is set. Without checkOnly, an empty or missing list only
 * shows a toast, and any other code shows the server's message.
 */
package app.oa.listeners;

import android.widget.Toast;

import app.net.ApiCallback;
import app.util2.AppUtils;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContractApproverCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final ContractApplyFragment fragment;
    /**
     * When true, the admin field is filled only if exactly one administrator exists; both the
     * empty-list toast and the picker are skipped.
     */
    public final boolean checkOnly;

    public ContractApproverCallback(ContractApplyFragment fragment, boolean checkOnly) {
        this.fragment = fragment;
        this.checkOnly = checkOnly;
    }

    @Override
    public void failure(Throwable th) {
        super.failure(th);
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject result = new JSONObject(responseBody.string());
        JSONArray jsonArray = result.optJSONArray("data");
        // In checkOnly mode an empty list falls through to the code check instead of warning the
        // user.
        if (!this.checkOnly) {
            if (jsonArray != null && jsonArray.length() != 0) {
            } else {
                Toast.makeText(this.fragment.getActivity(), "该企业下未配置印章管理员", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if ("200".equals(result.optString("code"))) {
            ArrayList<TDataWVInfo> approverData = new ArrayList<>();
            ArrayList<String> approver = new ArrayList<>();
            ContractApplyFragment.setSealAdmins(this.fragment, result.optJSONArray("data"));
            // Exactly one administrator leaves nothing to choose, so the field is filled and the
            // picker is skipped even when checkOnly is false.
            if (ContractApplyFragment.getSealAdmins(this.fragment).length() == 1) {
                ContractApplyFragment.getSealAdminView(this.fragment).setText(ContractApplyFragment.getSealAdmins(this.fragment).optJSONObject(0).optString("userName"));
                ContractApplyFragment.getSealAdminView(this.fragment).setTag(ContractApplyFragment.getSealAdmins(this.fragment).optJSONObject(0).optString("phone"));
                return;
            } else if (!this.checkOnly) {
                // The wheel gets a single column whose entries follow the order of the stored
                // array.
                for (int i = 0; i < ContractApplyFragment.getSealAdmins(this.fragment).length(); i++) {
                    approver.add(ContractApplyFragment.getSealAdmins(this.fragment).optJSONObject(i).optString("userName"));
                }
                approverData.add(new TDataWVInfo(approver, 0));
                this.fragment.startActivityForResult(TimeWheelActivityV2.createIntent(this.fragment.getActivity(), approverData), 5);
                return;
            }
        } else {
            AppUtils.showToast(this.fragment.getActivity(), result.optString("message"));
        }
    }
}
