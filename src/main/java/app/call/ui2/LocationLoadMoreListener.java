/*
 * Forwards each load-more request from the list container to fragment.loadPois; the page number is
 * kept in the fragment and advanced by LocationPoiSearchListener.
 */
package app.call.ui2;

import com.jalverix.quarolor.im.ui.fragment.LocationInfoFragment;

public class LocationLoadMoreListener implements in.srain.cube.views.loadmore.LoadMoreHandler {
    public final LocationInfoFragment fragment;

    public LocationLoadMoreListener(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer e) {
        fragment.loadPois();
    }
}
