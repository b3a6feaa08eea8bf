/*
 * Posted by LocationPoiSearchListener when the first page of results arrives; when it runs on the
 * list's thread it selects row 0, which scrolls the address list back to the top.
 */
package app.call.ui2;

import com.jalverix.quarolor.im.ui.fragment.LocationInfoFragment;

public class LocationScrollRunnable implements Runnable {
    public final LocationPoiSearchListener listener;

    public LocationScrollRunnable(LocationPoiSearchListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        LocationInfoFragment.getAddressList(listener.fragment).setSelection(0);
    }
}
