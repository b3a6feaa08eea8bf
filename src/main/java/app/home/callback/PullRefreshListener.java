package app.home.callback;

import android.widget.ScrollView;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.im.ui.widget.pullToRefresh.PullToRefreshBase;

/**
 * Reloads employee data only when the state becomes REFRESHING. Other state changes, such as reset
 * or release, are ignored.
 */
public class PullRefreshListener implements PullToRefreshBase.d_2<ScrollView> {
    public final HomeNuoyanFragment fragment;

    public PullRefreshListener(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.j_2 state, PullToRefreshBase.b_2 mode) {
        if (PullToRefreshBase.j_2.REFRESHING.equals(state)) {
            fragment.loadEmployeeData();
        }
    }
}
