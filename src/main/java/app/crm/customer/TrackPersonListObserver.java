/*
 * Fills the selector's person list from a successful list reply, then has the selector mark people
 * already chosen and refresh the view. A false result flag shows the server message as a toast,
 * and failures get only the base handling.
 */
package app.crm.customer;

import com.jalverix.quarolor.crm.bean.TrackPersonListBean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class TrackPersonListObserver extends ApiCallback<ResponseBody> {
    public final TrackPersonSelector selector;

    public TrackPersonListObserver(TrackPersonSelector selector) {
        this.selector = selector;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject root = new JSONObject(body.string());
        if (root.optBoolean("result")) {
            // Items are appended rather than replaced, and loadSubordinates clears the list before
            // each request.
            JSONArray array = root.optJSONObject("data").optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // optLong gives 0 for a missing CODE, and PFLAG is set separately because the
                // constructor takes only the code, name and photo.
                TrackPersonListBean bean = new TrackPersonListBean(item.optLong("CODE"), item.optString("NAME"), item.optString("EMPLOYEE_PHOTO"));
                bean.setPFLAG(item.optString("PFLAG"));
                TrackPersonSelector.getPersonList(selector).add(bean);
            }
            selector.refreshSelection();
        } else {
            CommonUtils.showTextToast(TrackPersonSelector.getContext(selector), root.optString("msg"));
        }
    }
}
