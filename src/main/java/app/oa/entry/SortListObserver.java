/*
 * Parses the copy-recipient list for ApprovePresenter when "result" is "true". Departments from
 * "deptList" come first, then employees from "empList", merged into one SortItem list handed to
 * the presenter's copy fragment. A JSON error, such as a missing array, finishes the presenter's
 * activity.
 */
package app.oa.entry;

import android.app.Activity;

import com.jalverix.quarolor.bean.SortItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;

public class SortListObserver extends ApiCallback<ResponseBody> {
    public final ApprovePresenter presenter;

    public SortListObserver(ApprovePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        try {
            String resp = s.string();
            JSONObject jObject = new JSONObject(resp);
            if ("true".equals(jObject.optString("result"))) {
                JSONObject data = jObject.optJSONObject("data");
                List<SortItem> list = new ArrayList<>();
                // Two passes read the department array and then the employee array, so 2
                // departments and 3 employees give 5 items with the departments first.
                for (int i = 0; i < 2; i++) {
                    JSONArray dataArray = null;
                    if (i == 0) {
                        dataArray = data.getJSONArray("deptList");
                    } else {
                        dataArray = data.getJSONArray("empList");
                    }
                    for (int j = 0; j < dataArray.length(); j++) {
                        JSONObject json = dataArray.getJSONObject(j);
                        SortItem item = new SortItem();
                        item.setId(json.optString("c_cc_id"));
                        item.setName(json.optString("c_cc_name")); // 设置名称
                        // The type field is copied as its raw string from "i_cc_type" without
                        // being interpreted here.
                        item.setType(json.optString("i_cc_type"));
                        list.add(item);
                    }
                }
                ApprovePresenter.getCopyFragment(presenter).setItems(list);
            }
        } catch (JSONException e) {
            ((Activity) ApprovePresenter.getContext(presenter)).finish();
        }
    }

}
