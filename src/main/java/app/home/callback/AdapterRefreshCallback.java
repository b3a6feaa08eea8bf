package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

import app.download.FinishCallback;

/**
 * Redraws the app grid unless the result is -1. ReadCountCallback always passes -1, so it never
 * triggers a redraw here.
 */
public class AdapterRefreshCallback implements FinishCallback<Integer> {
    public final HomeNuoyanFragment fragment;

    public AdapterRefreshCallback(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finish(Integer result) {
        if (result != -1) {
            HomeNuoyanFragment.getAppAdapter(fragment).notifyDataSetChanged();
        }
    }
}
