/*
 * Acts as the network callback that loads a travel reimbursement into ReimburseEntryPresenter's
 * model and reports the outcome through ReimburseCallback. A true "result" flag leads to the
 * "data" object being parsed. Each travel entry becomes a ReimTravelBeanV2, then the model is
 * filled and the callback is told of success.
 */
package app.oa.entry;

import app.base.core.oa.entry.ReimburseEntryPresenter;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.ReimTravelBeanV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class AttachmentHostFragment extends ApiCallback<ResponseBody> {

    public final ReimburseEntryPresenter presenter;
    public final EntryApplyActivity.ReimburseCallback callback;

    public AttachmentHostFragment(ReimburseEntryPresenter presenter, EntryApplyActivity.ReimburseCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String origin = responseBody.string();
        try {
            JSONObject jsonobj = new JSONObject(origin);
            // optBoolean gives false for a missing or non-boolean field, which takes the else
            // branch and reports a failed load.
            if (jsonobj.optBoolean("result")) {
                // getJSONObject and getJSONArray throw JSONException when data or travelList is
                // missing, so the catch below reports such a reply as a failed load.
                JSONObject object = jsonobj.getJSONObject("data");
                // 解析差旅信息
                JSONArray ja_travel = object.getJSONArray("travelList");
                List<ReimTravelBeanV2> travelBeans = new ArrayList<>();
                for (int i = 0; i < ja_travel.length(); i++) {
                    ReimTravelBeanV2 bean = new ReimTravelBeanV2(ja_travel.getJSONObject(i));
                    travelBeans.add(bean);
                }
                // The model is written only after every travel entry has parsed, so a parse error
                // leaves it untouched; the reimbursement type is fixed to 2, and missing string
                // fields become empty strings through optString.
                presenter.model.setReimbursementType(2);
                presenter.model.setReimTravelBeans(travelBeans);
                presenter.model.setOutIdList(object.optString("tobEmpId"));
                presenter.model.setRemark(object.optString("remark"));
                presenter.model.setccToId(object.optString("cTobId"));
                // Every call in this callback passes null as the second argument.
                callback.onReimburseLoaded(true, null);
            } else {
                callback.onReimburseLoaded(false, null);
            }
        } catch (JSONException e) {
            // A malformed payload is logged and reported to the caller as a failed load.
            e.printStackTrace();
            callback.onReimburseLoaded(false, null);
        }
    }

}
