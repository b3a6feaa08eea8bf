package app.call.ui2;

import com.jalverix.quarolor.im.ui.fragment.LocationInfoFragment;

/**
 * Each load-more request starts another POI page through loadPois.
 */
public class LocationLoadMoreListener implements g.a.a.a.a.c.d_2 {
    public final LocationInfoFragment fragment;

    public LocationLoadMoreListener(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a(g.a.a.a.a.c.a_2 e) {
        fragment.loadPois();
    }
}
