package app.home.callback;

import android.widget.ScrollView;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.im.ui.widget.pullToRefresh.PullToRefreshBase;

/**
 * Reloads employee data only when the state becomes REFRESHING. Other state changes, such as reset
 * or release, are ignored.
 */
public class PullRefreshListener implements PullToRefreshBase.OnPullEventListener<ScrollView> {
    public final HomeNuoyanFragment fragment;

    public PullRefreshListener(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
        if (PullToRefreshBase.State.REFRESHING.equals(state)) {
            fragment.loadEmployeeData();
        }
    }
}
