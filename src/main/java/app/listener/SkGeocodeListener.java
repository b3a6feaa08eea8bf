package app.listener;

import android.content.DialogInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalverix.quarolor.crm.fragment.editFragment.SkEditFragment;

import java.util.List;

import app.crm.util.CrmDialogs;

/**
 * The service address of the sell-card form was located: the collection data goes up with the
 * installer's position, after a confirmation when the installer is 200 m or more away from it.
 */
public class SkGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    public final SkEditFragment fragment;
    public final AMapLocation location;

    public SkGeocodeListener(SkEditFragment fragment, AMapLocation location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        List<GeocodeAddress> addresses = result == null ? null : result.getGeocodeAddressList();
        LatLonPoint point = addresses == null || addresses.isEmpty() ? new LatLonPoint(0.0, 0.0)
                : addresses.get(0).getLatLonPoint();
        float distance = AMapUtils.calculateLineDistance(new LatLng(point.getLatitude(), point.getLongitude()),
                new LatLng(location.getLatitude(), location.getLongitude()));
        if (distance < 200.0F) {
            fragment.uploadWithLocation(location);
            return;
        }
        CrmDialogs.showTwoButtonDialog(fragment.getActivity(), "取消", "当前位置距离服务地址超过200米是否保存", "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fragment.uploadWithLocation(location);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fragment.workEditAct.crmProgerssDialog.dismiss();
                    }
                });
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }
}
