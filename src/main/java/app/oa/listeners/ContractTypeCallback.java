/*
 * Turns the contract-type list from the server into either a picker or a check of the form's
 * current type. Only entries whose "statues" is 1 are kept, by name. With checkOnly, the type
 * field keeps the saved detail's type name when it is among those names and is cleared otherwise.
 * Without it, the names open the wheel picker under request code 22. An empty or missing list, or
 * a code other than "200", clears the field after a toast.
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

public class ContractTypeCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final ContractApplyFragment fragment;
    public final boolean checkOnly;

    public ContractTypeCallback(ContractApplyFragment fragment, boolean checkOnly) {
        this.fragment = fragment;
        this.checkOnly = checkOnly;
    }

    @Override
    public void failure(Throwable th) {
        super.failure(th);
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject jResult = new JSONObject(responseBody.string());
        JSONArray array = jResult.optJSONArray("data");
        // The empty check comes before the code check, so in both modes a missing list warns and
        // clears the field even when the code is "200".
        if (array == null || array.length() == 0) {
            Toast.makeText(this.fragment.getActivity(), "该企业下未配置合同类型", Toast.LENGTH_SHORT).show();
            ContractApplyFragment.getContractTypeView(this.fragment).setText("");
        } else if ("200".equals(jResult.optString("code"))) {
            ArrayList<TDataWVInfo> timeData = new ArrayList<>();
            ArrayList<String> typeNames = new ArrayList<>();
            JSONArray jsonArray = jResult.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries with any other statues value, or with none at all (optInt then gives 0),
                // are left out of both the picker and the match check.
                if (jsonArray.optJSONObject(i).optInt("statues") == 1) {
                    typeNames.add(jsonArray.optJSONObject(i).optString("name"));
                }
            }

            if (this.checkOnly) {
                boolean matched = false;
                for (int i = 0; i < typeNames.size(); i++) {
                    // Exact, case-sensitive name match: a saved "Lease" with active names [Sales,
                    // Lease] keeps "Lease", while a saved type whose statues is not 1 clears the
                    // field.
                    if ((typeNames.get(i)).equals(ContractApplyFragment.getContractDetail(this.fragment).getTypeName())) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    ContractApplyFragment.getContractTypeView(this.fragment).setText(ContractApplyFragment.getContractDetail(this.fragment).getTypeName());
                } else {
                    ContractApplyFragment.getContractTypeView(this.fragment).setText("");
                }
                return;
            }
            timeData.add(new TDataWVInfo(typeNames, 0));
            // The chosen type returns to the fragment's activity result under request code 22.
            this.fragment.startActivityForResult(TimeWheelActivityV2.createIntent(this.fragment.getActivity(), true, timeData, false), 22);
            return;
        } else {
            AppUtils.showToast(this.fragment.getActivity(), jResult.optString("message"));
            ContractApplyFragment.getContractTypeView(this.fragment).setText("");
        }
    }
}
