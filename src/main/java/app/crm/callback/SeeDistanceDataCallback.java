package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSeeDistanceAct;

import java.util.Iterator;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reply of getUserDistance. "data.distances" maps each "yyyy-MM-dd" day, and the month positions
 * "0" to "2", to kilometres; "data.addressCount" tells whether the user has an address to
 * measure from. The distances go into the activity's map, then the month list is rebuilt.
 */
public class SeeDistanceDataCallback extends ApiCallback<ResponseBody> {
    public final CrmSeeDistanceAct activity;

    public SeeDistanceDataCallback(CrmSeeDistanceAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject result = new JSONObject(body.string());
        if (!result.optBoolean("result")) {
            activity.progressDialog.dismiss();
            CommonUtils.showTextToast(activity.mContext, result.optString("msg"));
            return;
        }
        JSONObject data = result.optJSONObject("data");
        JSONObject distances = data == null ? null : data.optJSONObject("distances");
        if (distances != null) {
            Iterator<String> keys = distances.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                activity.distanceMap.put(key, distances.optString(key));
            }
        }
        boolean hasAddress = data != null && data.optInt("addressCount") > 0;
        activity.notAddressLayout.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
        activity.listContainer.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        activity.titleRightView.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        activity.new LoadMonthsTask().execute();
    }

    @Override
    public void failure(Throwable throwable) {
        activity.progressDialog.dismiss();
    }
}
