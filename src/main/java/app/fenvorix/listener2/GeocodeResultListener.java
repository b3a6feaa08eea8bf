/*
 * Takes the geocoded service address, measures the straight-line distance to the device location
 * captured at construction, and submits the collection status through the fragment's presenter.
 * With action type 1 and a distance of 200 m or more it asks first, leaving submission to
 * SaveLocationConfirmListener.
 */
package app.fenvorix.listener2;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalverix.quarolor.crm.fenvorix.ui.fragment.DCCollectionWorkFragment;

import app.crm.util.CrmDialogs;

import java.util.List;

public class GeocodeResultListener implements GeocodeSearch.OnGeocodeSearchListener {

    public final DCCollectionWorkFragment fragment;
    public final AMapLocation location;

    public GeocodeResultListener(DCCollectionWorkFragment fragment, AMapLocation location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // A null result or empty address list falls back to latitude 0, longitude 0, so the
        // distance is then measured from that point rather than from the address.
        List<GeocodeAddress> addresses = result == null ? null : result.getGeocodeAddressList();
        LatLonPoint latLonPoint =
                addresses == null || addresses.isEmpty() ? new LatLonPoint(0.0, 0.0)
                        : addresses.get(0).getLatLonPoint();
        double targetLat = latLonPoint.getLatitude();
        double targetLon = latLonPoint.getLongitude();

        float distance = AMapUtils.calculateLineDistance(
                new LatLng(targetLat, targetLon),
                new LatLng(location.getLatitude(), location.getLongitude())
        );

        // Saving a collection far from the service address needs confirmation
        if (!(distance < 200.0F) && DCCollectionWorkFragment.getActionType(fragment) == 1) {
            CrmDialogs.showDialog(fragment.getActivity(), "取消", "当前位置距离服务地址超过200米是否保存", "确认",
                    new SaveLocationConfirmListener(this));
        } else {
            // Passes the current action type as text into the refuse JSON, whereas the confirm
            // path fixes it to "1".
            DCCollectionWorkFragment.getPresenter(fragment).submitRefuseStatus(
                    location,
                    DCCollectionWorkFragment.buildRefuseJsonOf(fragment,
                            String.valueOf(DCCollectionWorkFragment.getActionType(fragment))),
                    DCCollectionWorkFragment.getPhotoJson(fragment)
            );
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }

}
