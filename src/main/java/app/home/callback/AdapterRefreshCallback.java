package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

import app.download.FinishCallback;

/**
 * Redraws the app grid unless the result is -1 (no counts were read). ReadCountCallback passes 0
 * once the counts have come.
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
