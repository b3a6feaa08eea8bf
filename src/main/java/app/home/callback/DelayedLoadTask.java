package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

/**
 * Posted task that calls j() on the refresh scroll view after a delay.
 */
public class DelayedLoadTask implements Runnable {
    public final HomeNuoyanFragment fragment;

    public DelayedLoadTask(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomeNuoyanFragment.getRefreshScrollView(fragment).onRefreshComplete();
    }
}
