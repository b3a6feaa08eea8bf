/*
 * Receives AMap POI search results for the nearby-enterprise screen. It closes the progress dialog
 * and stores this page's POIs on the presenter. When there are any, it passes them to the model
 * along with the presenter's current page and coordinates and refreshes the adapter. It then
 * updates the empty or no-more state on the view. The page and coordinates must already be set on
 * the presenter before the search starts.
 */
package app.crm.customer;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalverix.quarolor.R;

import java.util.ArrayList;

public class NearbyPoiSearchListener implements PoiSearch.OnPoiSearchListener {

    public final NearbyEpPresenter activity;

    public NearbyPoiSearchListener(NearbyEpPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The dialog is dismissed only while it is showing, so a result arriving after it was
        // closed does nothing here.
        if (NearbyEpPresenter.getDialog(activity).isShowing())
            NearbyEpPresenter.getDialog(activity).dismiss();
        // A failed search (no result) counts as an empty page.
        NearbyEpPresenter.setPoiItems(activity, poiResult == null || poiResult.getPois() == null
                ? new ArrayList<PoiItem>() : poiResult.getPois());
        if (NearbyEpPresenter.getPoiItems(activity).size() > 0) {
            NearbyEpPresenter.getModel(activity).setPoisData(NearbyEpPresenter.getContext(activity), NearbyEpPresenter.getPoiItems(activity), NearbyEpPresenter.getCurrentPage(activity), NearbyEpPresenter.getLatitude(activity), NearbyEpPresenter.getLongitude(activity));
            NearbyEpPresenter.getAdapter(activity).notifyDataSetChanged();
        }
        // The first flag says whether the model holds any rows and the second whether this page
        // brought any; for example, an empty later page with earlier rows in the model passes
        // (true, false).
        NearbyEpPresenter.getView(activity).setNotDataView((NearbyEpPresenter.getModel(activity).getPoisData().size() > 0), (NearbyEpPresenter.getPoiItems(activity).size() > 0), R.string.crm_load_more_no_text);
    }

    /**
     * Single-item search results are ignored.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
