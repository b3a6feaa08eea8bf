/*
 * Receives the reverse-geocode result for the attendance position and sets the attendance site on
 * activity.nowLocation. It uses the formatted address from the search when one is present, and
 * otherwise the address given to the constructor. Forward geocode results are ignored.
 */
package app.oa.listener;

import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    public final AttendanceActivityV2 activity;
    public final String address;

    public AttendanceGeocodeListener(AttendanceActivityV2 activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only status 1000 takes the search result path; any other code falls back to the
        // constructor address.
        if (i == 1000) {
            if (!TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress()
                    .getFormatAddress())) {
                String name = regeocodeResult.getRegeocodeAddress().getDistrict();// 获取区县
                String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();// 获取地址
                this.activity.nowLocation.setAttendanceSite(formatAddress);
            } else {
                // An empty formatted address is handled like a failed search and also falls back
                // to the stored address.
                this.activity.nowLocation.setAttendanceSite(this.address);
            }
        } else {
            this.activity.nowLocation.setAttendanceSite(this.address);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
