/*
 * Parses the personnel-list response into the picker's shared lists: navigationList for the
 * breadcrumb and contentList for the rows. New entries are appended to both, then the breadcrumb
 * adapter is notified and the content adapter is handed the row list. A response whose result flag
 * is false only shows its msg as a toast.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmSelectPersonnelAct;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class PersonnelListRequestCallback extends ApiCallback<ResponseBody> {

    public final CrmSelectPersonnelAct activity;
    /**
     * Request type; 3 also builds the breadcrumb from the response's department list.
     */
    public final int type;

    public PersonnelListRequestCallback(final CrmSelectPersonnelAct activity, final int type) {
        super();
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject jsonObject = new JSONObject(body.string());
        if (jsonObject.optBoolean("result")) {

            // Type 3 starts the breadcrumb with a fixed root entry, then adds each department from
            // data.departmentList in order.
            if (type == 3) {
                activity.navigationList.add(new TSelectPersonnel(-1, "部门", String.valueOf(1)));
                JSONArray departmentList = jsonObject.optJSONObject("data").optJSONArray("departmentList");
                for (int i = 0; i < departmentList.length(); i++) {
                    activity.navigationList.add(new TSelectPersonnel(departmentList.optJSONObject(i)));
                }
            }

            JSONObject data = jsonObject.optJSONObject("data");
            // Rows come only from data.list; without it, the content adapter is given the rows
            // already held.
            if (data.has("list")) {
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    TSelectPersonnel personnel = new TSelectPersonnel(list.optJSONObject(i));
                    // This check uses the activity's own type, not the request type held by this
                    // callback.
                    if (CrmSelectPersonnelAct.getType(activity) == 2) {
                        // the current user is left out of the list
                        String userId = CrmSessionStore.getSessionMap(activity.mContext).get("crm_userid");
                        if (!userId.equals(String.valueOf(personnel.getCODE()))) {
                            activity.contentList.add(personnel);
                        }
                    } else {
                        activity.contentList.add(personnel);
                    }
                }
            }

            CrmSelectPersonnelAct.getNavigationAdapter(activity).notifyDataSetChanged();
            CrmSelectPersonnelAct.getContentAdapter(activity).setItems(activity.contentList);
        } else {
            CommonUtils.showTextToast(activity.mContext, jsonObject.optString("msg"));
        }
    }
}
