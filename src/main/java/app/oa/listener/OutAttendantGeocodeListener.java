/*
 * Turns a reverse-geocoding result into the location shown on the out-of-office attendance screen.
 * On success it stores the city code, a place name and the formatted address on the activity, and
 * copies them with latitude and longitude into the location map. It then marks the state in range,
 * shows the place name and logs the values. Any other result marks the state as error and shows a
 * failure message.
 */
package app.oa.listener;

import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalverix.quarolor.oa.activity.OutAttendantAct;

public class OutAttendantGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

    public final OutAttendantAct activity;

    public OutAttendantGeocodeListener(OutAttendantAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Success needs result code 1000 and a non-empty formatted address; otherwise the error
        // branch runs.
        if (rCode == 1000 && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
            result.getRegeocodeAddress().getDistrict();
            result.getRegeocodeAddress().getFormatAddress();

            OutAttendantAct.setCityCode(activity, result.getRegeocodeAddress().getCityCode());
            // The place name joins city, district and street with no separator, so "CityA",
            // "DistB" and "StreetC" give "CityADistBStreetC".
            OutAttendantAct.setAoiName(activity, result.getRegeocodeAddress().getCity() + result.getRegeocodeAddress().getDistrict() + result.getRegeocodeAddress().getStreetNumber().getStreet());
            OutAttendantAct.setAddress(activity, result.getRegeocodeAddress().getFormatAddress());

            // The map entries are read back from the activity after the setters above, so they
            // hold the values just stored.
            OutAttendantAct.getLocationInfo(activity).put("cLatitude", OutAttendantAct.getLatitude(activity));
            OutAttendantAct.getLocationInfo(activity).put("cLongitude", OutAttendantAct.getLongitude(activity));
            OutAttendantAct.getLocationInfo(activity).put("cityCode", OutAttendantAct.getCityCode(activity));
            OutAttendantAct.getLocationInfo(activity).put("aoiName", OutAttendantAct.getAoiName(activity));
            OutAttendantAct.getLocationInfo(activity).put("cAttendanceSite", OutAttendantAct.getAddress(activity));
            // The state is set before the text is shown, so anything reading it already sees the
            // new state.
            activity.locationState = OutAttendantAct.LocationState.IN_RANGE;
            OutAttendantAct.showLocationText(activity, String.format("当前位置: %s", OutAttendantAct.getAoiName(activity)));
            OutAttendantAct.getLogger().debug("%f,%f,%s", OutAttendantAct.getLatitude(activity), OutAttendantAct.getLongitude(activity), OutAttendantAct.getAddress(activity));
        } else {
            activity.locationState = OutAttendantAct.LocationState.ERROR;
            OutAttendantAct.showLocationText(activity, "获取位置失败");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
