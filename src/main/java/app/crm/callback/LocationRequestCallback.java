/*
 * Handles the response of a dispatch map request in one of two modes, chosen by fromCache. When
 * fromCache is set, the parsed body goes to loadBusOpp together with showDetail. When it is clear,
 * the body loads the dispatch list with the keyword. If business opportunities are enabled, a
 * nearby query then follows at the same coordinates. In that mode a failure still triggers the
 * nearby query, so opportunities can load even when the dispatch list does not.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class LocationRequestCallback extends ApiCallback<ResponseBody> {
    public final boolean fromCache;
    public final CrmDispatchMapAct dispatchAct;
    public final boolean showDetail;
    public final String keyword;
    public final double latitude;
    public final double longitude;

    public LocationRequestCallback(CrmDispatchMapAct dispatchAct, boolean isRefreshBusOpp,
                                   boolean isNeedShowDetailsAty, String keyword, double lat, double lng) {
        this.dispatchAct = dispatchAct;
        // The isRefreshBusOpp argument is stored as fromCache; true routes the response to
        // loadBusOpp instead of loadDispatchList.
        this.fromCache = isRefreshBusOpp;
        this.showDetail = isNeedShowDetailsAty;
        this.keyword = keyword;
        this.latitude = lat;
        this.longitude = lng;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        if (CrmDispatchMapAct.isBusOppEnabled(dispatchAct) && !fromCache) {
            dispatchAct.queryNearby(latitude, longitude, true, false);
        }
    }

    @Override
    public void success(ResponseBody v) throws Exception {
        // The body is read once as a string and parsed; malformed JSON throws out of success.
        JSONObject response = new JSONObject(v.string());
        if (fromCache) {
            dispatchAct.loadBusOpp(response, showDetail);
        } else {
            dispatchAct.loadDispatchList(response, keyword);
            if (CrmDispatchMapAct.isBusOppEnabled(dispatchAct)) {
                dispatchAct.queryNearby(latitude, longitude, true, false);
            }
        }
    }
}
