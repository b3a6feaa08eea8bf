package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * Both outcomes end the refresh animation and clear pendingReload, so a later load can start.
 */
public class NuoyanDataCallback extends ApiCallback<JSONObject> {
    public final HomeNuoyanFragment fragment;

    public NuoyanDataCallback(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure() {
        HomeNuoyanFragment.completeRefresh(fragment);
        HomeNuoyanFragment.RefreshState.pendingReload = false;
        super.failure();
    }

    @Override
    public void success(JSONObject json) throws Exception {
        HomeNuoyanFragment.completeRefresh(fragment);
        HomeNuoyanFragment.RefreshState.pendingReload = false;
        // The adapter is updated from the JSON before the redraw, so the list shows the new data.
        HomeNuoyanFragment.getAppAdapter(fragment).updateUnreadCounts(json);
        HomeNuoyanFragment.getAppAdapter(fragment).notifyDataSetChanged();
    }
}
