/*
 * Turns pages of map POI search results into TNearbyEp entries in one list, which getPoisData
 * returns directly. Page 1 starts the list afresh and later pages append to it. Each entry takes
 * its distance from the search or, when absent, a straight-line distance from the given position.
 * An entry is marked as an existing customer when a preference keyed by its title holds a customer
 * id.
 */
package com.jalverix.quarolor.crm.model;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.jalverix.quarolor.crm.bean.TNearbyEp;
import com.jalverix.quarolor.crm.model.impl.INearbyEpModel;

import app.crm.util.CrmSessionStore;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyEpModel implements INearbyEpModel {

    public List<TNearbyEp> tNearbyEpList;

    public NearbyEpModel() {
        if (tNearbyEpList == null)
            this.tNearbyEpList = new ArrayList<>();
    }

    @Override
    public List<TNearbyEp> getPoisData() {
        return tNearbyEpList;
    }

    @Override
    public void setPoisData(Context ctx, ArrayList<PoiItem> poiItems, int currentPage, double lat, double lon) {
        // Only page 1 clears. Any other page number appends, so loading the same page twice
        // duplicates its entries.
        if (tNearbyEpList.size() > 0 && currentPage == 1)
            tNearbyEpList.clear();
        for (PoiItem item : poiItems) {
            int distance = item.getDistance();
            // no distance from the search: compute it from the given position
            if (distance == -1)
                distance = (int) AMapUtils.calculateLineDistance(new LatLng(lat, lon),
                        new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            TNearbyEp tNearbyEp = new TNearbyEp(item.getTitle(), item.getPhotos(),
                    String.format("%s%s%s", item.getCityName(), item.getAdName(), item.getSnippet()),
                    item.getLatLonPoint(), 0L,
                    2, distance
            );
            // Looks up the title in the "CRM_NEARBY_EP_SP" store. A non-empty value other than "0"
            // is parsed as a long, so a non-numeric value throws NumberFormatException.
            String customerId = CrmSessionStore.getPref(ctx
                    , tNearbyEp.getTitle(),
                    "CRM_NEARBY_EP_SP");
            if (!AppUtils.isEmpty(customerId) && !"0".equals(customerId)) {
                tNearbyEp.setIsExist(1);
                tNearbyEp.setCustomer_id(Long.parseLong(customerId));
            }
            tNearbyEpList.add(tNearbyEp);
        }
    }
}
