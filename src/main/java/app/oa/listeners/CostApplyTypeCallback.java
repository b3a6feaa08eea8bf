/*
 * Handles the response that lists cost types. It keeps only the enabled type names, then picks or
 * offers one based on a three-state flag. The fragment supplies the current value and receives the
 * chosen type through setCostType. When the picker is opened instead, the choice returns through
 * onActivityResult under request code 22. An empty list or an error code clears the form text and
 * shows a toast.
 */
package app.oa.listeners;

import android.widget.Toast;

import com.jalverix.quarolor.oa.fragment.CostApplyFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CostApplyTypeCallback extends ApiCallback<ResponseBody> {
    /**
     * The flag has three states. null sets the type only when exactly one type is enabled. true
     * keeps the fragment's current value when it is still enabled. false opens a picker.
     */
    public final Boolean autoSelect;
    public final CostApplyFragment fragment;

    public CostApplyTypeCallback(CostApplyFragment fragment, Boolean autoSelect) {
        this.fragment = fragment;
        this.autoSelect = autoSelect;
    }

    @Override
    public void failure(Throwable th) {
        super.failure(th);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String body = responseBody.string();
        boolean matched = false;
        JSONObject json = new JSONObject(body);
        JSONArray dataArray = json.optJSONArray("data");
        String costType = "";
        // The empty check runs before the code check, so a missing or empty "data" array gives the
        // "not configured" toast whatever the code is.
        if (dataArray == null || dataArray.length() == 0) {
            Toast.makeText(this.fragment.getActivity(), "该企业下未配置费用事项", Toast.LENGTH_SHORT).show();
            CostApplyFragment.getFormCommonText(this.fragment).setText(costType);
            return;
        }
        if ("200".equals(json.optString("code"))) {
            ArrayList<TDataWVInfo> wheelData = new ArrayList<>();
            ArrayList<String> typeNames = new ArrayList<>();
            JSONArray typeArray = json.optJSONArray("data");
            for (int i = 0; i < typeArray.length(); i++) {
                // Only entries whose enableState is exactly 1 are kept. Entries with the field
                // missing read as 0 and are dropped.
                if (typeArray.optJSONObject(i).optInt("enableState") == 1) {
                    typeNames.add(typeArray.optJSONObject(i).optString("name"));
                }
            }
            // With no flag, nothing is set unless exactly one enabled type exists, so the current
            // selection stays as it is.
            if (this.autoSelect == null) {
                if (typeNames.size() == 1) {
                    this.fragment.setCostType(typeNames.get(0));
                }
            } else if (this.autoSelect.booleanValue()) {
                int index = 0;
                while (true) {
                    if (index >= typeNames.size()) {
                        break;
                    }
                    // The fragment's getTimeStamp value is compared against each enabled name. A
                    // match keeps that value as the cost type.
                    if (typeNames.get(index).equals(CostApplyFragment.getTimeStamp(this.fragment))) {
                        matched = true;
                        break;
                    }
                    index++;
                }
                // Example: with names ["A","B"] and a current value of "B", "B" is kept. With a
                // current value of "C", the type becomes "" because two names remain. With only
                // ["A"], it becomes "A".
                if (!matched) {
                    if (typeNames.size() == 1) {
                        costType = typeNames.get(0);
                    }
                } else {
                    costType = CostApplyFragment.getTimeStamp(this.fragment);
                }
                // setCostType is called even with "", which clears a value that is no longer
                // enabled.
                this.fragment.setCostType(costType);
            } else {
                // The picker gets a single column of the enabled names, starting at index 0, and
                // returns its result under request code 22.
                wheelData.add(new TDataWVInfo(typeNames, 0));
                this.fragment.startActivityForResult(TimeWheelActivityV2.createIntent(this.fragment.getActivity(), true, wheelData, false), 22);
            }
        } else {
            // A non-200 code shows the server's "message" and clears the form text.
            AppUtils.showToast(this.fragment.getActivity(), json.optString("message"));
            CostApplyFragment.getFormCommonText(this.fragment).setText(costType);
        }
    }
}
