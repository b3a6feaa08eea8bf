/*
 * Merges a map of read counts, keyed by each app's id, into the apps the adapter lists as added,
 * and redraws the list at most once.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.AllAppAct;
import com.jalverix.quarolor.home.struct.AppAplication;

import java.util.Map;

import app.net.ApiCallback;

/**
 * Applies read counts to the added apps and refreshes the list if any changed.
 */
public class AllAppReadCountCallback extends ApiCallback<Map<String, String>> {
    public final AllAppAct activity;
    public AllAppReadCountCallback(AllAppAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(Map<String, String> data) throws Exception {
        boolean changed = false;
        for (AppAplication app : AllAppAct.getAdapter(activity).getAddedApps()) {
            // Apps whose id is missing from the map keep their current count.
            String count = data.get(app.getCId());
            if (count != null) {
                // The boolean from setReadCount is taken as "this app changed", and one true
                // result is enough to mark the list dirty.
                boolean update = app.setReadCount(count);
                if (update) changed = true;
            }
        }
        // A single full refresh after the loop, and none at all when nothing changed, avoids a
        // redraw per app.
        if (changed) AllAppAct.getAdapter(activity).notifyDataSetChanged();
    }
}
