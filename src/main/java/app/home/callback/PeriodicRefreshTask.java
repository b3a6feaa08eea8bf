package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

/**
 * Notice ticker loop. Each run swaps the text, drops the pending notice runnable, then reposts
 * itself after 2000 ms.
 */
public class PeriodicRefreshTask implements Runnable {
    public final HomeNuoyanFragment fragment;

    public PeriodicRefreshTask(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomeNuoyanFragment.refreshNoticeText(fragment);
        // onDestroyView nulls the switcher; its removeCallbacks can miss this runnable when the view
        // was already detached, so a tick left pending after that stops here.
        if (HomeNuoyanFragment.getNoticeSwitcher(fragment) == null) return;
        // Removing the callback first keeps two loops from running on the same view.
        HomeNuoyanFragment.getNoticeSwitcher(fragment).removeCallbacks(HomeNuoyanFragment.getNoticeRunnable(fragment));
        HomeNuoyanFragment.getNoticeSwitcher(fragment).postDelayed(this, 2000);
    }
}
