/*
 * Receives the AMap reverse-geocoding callback for one location record and copies the formatted
 * address into both that record and a text view. Only the reverse-geocode callback does any work;
 * the forward-geocode callback is empty.
 */
package crm.location.adapter;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalverix.quarolor.crm.bean.TGjLocationInfo;
import com.jalverix.quarolor.crm.fragment.mapfragment.CrmgjInfoFragment;

public class InfoRegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    public final CrmgjInfoFragment fragment;
    public final TGjLocationInfo info;
    public final TextView addressView;

    public InfoRegeocodeListener(CrmgjInfoFragment fragment, TGjLocationInfo info, TextView addressView) {
        this.fragment = fragment;
        this.info = info;
        this.addressView = addressView;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A null result or a null address leaves the record and the view unchanged; rCode is not
        // read, so any non-null address is applied.
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        info.setLocAddress(result.getRegeocodeAddress().getFormatAddress());
        addressView.setText(result.getRegeocodeAddress().getFormatAddress());

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }
}
