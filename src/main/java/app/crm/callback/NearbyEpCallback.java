package app.crm.callback;

import com.amap.api.maps.model.Marker;
import com.jalverix.quarolor.crm.activity.CrmNearbyEpMapAct;
import com.jalverix.quarolor.crm.bean.TNearbyEp;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the customer check for a tapped enterprise on the nearby map: stores whether it is
 * already a customer (isExist 0 new, 1 customer, 2 unknown) on the selected enterprise, names the
 * info-window button after that, and opens the marker's info window.
 */
public class NearbyEpCallback implements FinishCallback<String> {
    public final CrmNearbyEpMapAct activity;
    public final Marker marker;

    public NearbyEpCallback(CrmNearbyEpMapAct activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public void finish(String liveString) {
        try {
            JSONObject json = new JSONObject(liveString);
            if (json.optBoolean("result")) {
                JSONObject data = json.optJSONObject("data");
                TNearbyEp enterprise = activity.epList.get(activity.selectedIndex);
                enterprise.setCustomer_id(data == null ? 0 : data.optLong("customer_id", 0));
                enterprise.setIsExist(data == null ? 0 : data.optInt("isExist", 0));
                activity.bannerTextValue = activity.menuItems[enterprise.getIsExist()];
                marker.showInfoWindow();
            } else {
                CommonUtils.showTextToast(activity.mContext, json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
