/*
 * Contract for paging POI search results into a TNearbyEp list, given a Context, the page number
 * and the caller's latitude and longitude.
 */
package com.jalverix.quarolor.crm.model.impl;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.jalverix.quarolor.crm.bean.TNearbyEp;

import java.util.ArrayList;
import java.util.List;

public interface INearbyEpModel {
    List<TNearbyEp> getPoisData();

    void setPoisData(Context ctx, ArrayList<PoiItem> poiItems, int currentPage, double lat, double lon);
}
