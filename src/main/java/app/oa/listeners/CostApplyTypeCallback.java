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
    public final Boolean autoSelect;
    public final CostApplyFragment fragment;

    public CostApplyTypeCallback(CostApplyFragment costApplyFragment, Boolean bool) {
        this.fragment = costApplyFragment;
        this.autoSelect = bool;
    }

    @Override
    public void failure(Throwable th) {
        super.failure(th);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String string = responseBody.string();
        boolean z = false;
        JSONObject jSONObject = new JSONObject(string);
        JSONArray optJSONArray = jSONObject.optJSONArray("data");
        String str = "";
        // Missing or empty data is checked before "code": the user gets a toast and the text is
        // cleared without looking at the code.
        if (optJSONArray == null || optJSONArray.length() == 0) {
            Toast.makeText(this.fragment.getActivity(), "该企业下未配置费用事项", Toast.LENGTH_SHORT).show();
            CostApplyFragment.getFormCommonText(this.fragment).setText(str);
            return;
        }
        // The code is compared as the string "200". Any other value shows the server message and
        // clears the text.
        if ("200".equals(jSONObject.optString("code"))) {
            ArrayList<TDataWVInfo> arrayList = new ArrayList<>();
            ArrayList<String> arrayList2 = new ArrayList<>();
            JSONArray optJSONArray2 = jSONObject.optJSONArray("data");
            for (int i = 0; i < optJSONArray2.length(); i++) {
                // Only items whose enableState is 1 become options.
                if (optJSONArray2.optJSONObject(i).optInt("enableState") == 1) {
                    arrayList2.add(optJSONArray2.optJSONObject(i).optString("name"));
                }
            }
            // With autoSelect null, the value is set only when exactly one option exists.
            // Otherwise the current value is left as it is.
            if (this.autoSelect == null) {
                if (arrayList2.size() == 1) {
                    String str2 = arrayList2.get(0);
                    this.fragment.setCostType(str2);
                }
            } else if (this.autoSelect.booleanValue()) {
                int i2 = 0;
                while (true) {
                    if (i2 >= arrayList2.size()) {
                        break;
                    }
                    if (arrayList2.get(i2).equals(CostApplyFragment.getTimeStamp(this.fragment))) {
                        z = true;
                        break;
                    }
                    i2++;
                }
                if (!z) {
                    if (arrayList2.size() == 1) {
                        str = arrayList2.get(0);
                    }
                } else {
                    str = CostApplyFragment.getTimeStamp(this.fragment);
                }
                this.fragment.setCostType(str);
            } else {
                // With autoSelect false, a picker opens with one column starting at index 0, and
                // the result returns under request code 22.
                arrayList.add(new TDataWVInfo(arrayList2, 0));
                this.fragment.startActivityForResult(TimeWheelActivityV2.createIntent(this.fragment.getActivity(), true, arrayList, false), 22);
            }
        } else {
            AppUtils.showToast(this.fragment.getActivity(), jSONObject.optString("message"));
            CostApplyFragment.getFormCommonText(this.fragment).setText(str);
        }
    }
}
