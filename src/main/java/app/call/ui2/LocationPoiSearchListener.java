/*
 * Receives POI search results and appends each one to the fragment's positions as a
 * TPositionContent with a name, a detail line and coordinates. On the first page it marks the
 * status view complete, scrolls the list to the top after the next layout and enables sending.
 * Each non-empty page refreshes the adapter, advances the page number and reports to the load-more
 * container that more may follow. An empty or null result finishes loading with no more pages.
 */
package app.call.ui2;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.ui.activity.SendPositionMapActivity;
import com.jalverix.quarolor.im.ui.fragment.LocationInfoFragment;

import java.util.ArrayList;

public class LocationPoiSearchListener implements PoiSearch.OnPoiSearchListener {

    public final LocationInfoFragment fragment;

    public LocationPoiSearchListener(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // The success flag comes from rCode, but pois are read from poiResult whatever the code; a
        // null result becomes an empty list, so the else branch runs.
        LocationInfoFragment.setGeocodeSuccess(fragment, rCode == AMapException.CODE_AMAP_SUCCESS);
        LocationInfoFragment.setPoiItems(fragment, poiResult != null ? poiResult.getPois() : new ArrayList<PoiItem>());
        if (LocationInfoFragment.getPoiItems(fragment).size() > 0) {
            for (PoiItem item : LocationInfoFragment.getPoiItems(fragment)) {
                TPositionContent content = new TPositionContent();
                content.setLocName(item.getTitle());
                // Joins getCityName, getAdName and getSnippet with no separators between them.
                content.setLocInfo(String.format("%s%s%s", item.getCityName(), item.getAdName(), item.getSnippet()));
                LatLonPoint point = item.getLatLonPoint();
                content.setLatitude(point.getLatitude());
                content.setLongitude(point.getLongitude());

                LocationInfoFragment.getPositions(fragment).add(content);
            }

            // 第一页
            if (LocationInfoFragment.getPageNum(fragment) == 1) {
                LocationInfoFragment.getStatusView(fragment).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);

                // Posting lets setSelection(0) run after the adapter refresh below has been laid
                // out, so it applies to the new rows.
                LocationInfoFragment.getAddressList(fragment).post(new LocationScrollRunnable(this));
                ((SendPositionMapActivity) fragment.getActivity()).setSendClickState(true);
            }

            LocationInfoFragment.getAdapter(fragment).notifyDataSetChanged();

            // The page number advances only after a non-empty page.
            LocationInfoFragment.nextPageNum(fragment);

            LocationInfoFragment.getLoadMoreContainer(fragment).loadMoreFinish(false, true);
        } else {
            LocationInfoFragment.getLoadMoreContainer(fragment).loadMoreFinish(true, false);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

}
