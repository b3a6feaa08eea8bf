/*
 * Fills the reimbursement type picker from a server response. On code 200, each entry in the data
 * array becomes a ReiburseNameBean added to the activity's item list, except the 出差 entry in
 * new-reimbursement mode. An empty list then shows the no-data view with a message to contact the
 * administrator. Otherwise the list is shown and the adapter refreshed. A network failure also
 * shows the no-data state.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.widget.TextView;

import app.net.ApiCallback;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.oa.activity.SelectTypeAct;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectTypeLoadCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final SelectTypeAct activity;

    public SelectTypeLoadCallback(SelectTypeAct activity) {

        this.activity = activity;
    }

    @Override
    public void failure() {
        super.failure();
        SelectTypeAct.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.NODATA);
    }

    @Override
    public void success(okhttp3.ResponseBody body) throws Exception {
        JSONObject object = new JSONObject(body.string());
        if (object.optInt("code") == 200) {
            JSONArray data = object.optJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                // the business-trip type is not offered for new reimbursements
                if (SelectTypeAct.getType(activity) == SelectTypeAct.REIM_NEW_TYPE && TextUtils.equals("出差", item.optString("name"))) {
                    continue;
                }
                // Items are appended, so loading again adds to whatever the list already holds.
                SelectTypeAct.getItems(activity).add(ReiburseNameBean.createReimburseType(data.optJSONObject(i)));
            }
        }
        // This check also covers a non-200 code, because nothing is added in that case.
        if (SelectTypeAct.getItems(activity).isEmpty()) {
            SelectTypeAct.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.NODATA);
            ((TextView) activity.findViewById(R.id.nodate)).setText("没有可选报销类型，请联系管理员！");
        } else {
            SelectTypeAct.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            SelectTypeAct.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
