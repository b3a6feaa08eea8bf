package app.home.callback;

import android.widget.ScrollView;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.im.ui.widget.pullToRefresh.PullToRefreshBase;

/**
 * Pull-down handler that intentionally does nothing. Refresh work happens in PullRefreshListener
 * on state changes.
 */
public class NoopPullDownListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    public final HomeNuoyanFragment fragment;

    public NoopPullDownListener(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
