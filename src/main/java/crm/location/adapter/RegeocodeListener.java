/*
 * Handles the AMap reverse-geocoding reply for one track point in the list fragment. It stores the
 * formatted address on the point at the captured position. It updates the row's text only when
 * that row is still tagged with the same point.
 */
package crm.location.adapter;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalverix.quarolor.crm.bean.TGjLocationInfo;
import com.jalverix.quarolor.crm.fragment.mapfragment.CrmGjListFg;

public class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    public final CrmGjListFg fragment;
    public final int position;
    public final TextView addressView;

    public RegeocodeListener(CrmGjListFg fragment, int position, TextView addressView) {
        this.fragment = fragment;
        this.position = position;
        this.addressView = addressView;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        // The point is looked up by the position taken when the request was made. The track list
        // must still hold that point at that index when the reply arrives.
        TGjLocationInfo info = (TGjLocationInfo) CrmGjListFg.getTrackList(fragment).get(position);
        // Storing the address on the record before the tag check lets a later bind show it
        // directly from getLocAddress without a new lookup.
        info.setLocAddress(result.getRegeocodeAddress().getFormatAddress());
        // The row may have been reused for another point while the lookup ran.
        if (addressView.getTag() == info) {
            addressView.setText(result.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }
}
