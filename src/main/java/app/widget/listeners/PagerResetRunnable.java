/*
 * Resets the pager's paging state to 0 and then refreshes its pages; the reset comes first, so the
 * refresh runs with state 0.
 */
package app.widget.listeners;

import com.zenratec.widget.PinchImageViewPager;

public class PagerResetRunnable implements Runnable {

    private final PinchImageViewPager target;

    public PagerResetRunnable(final PinchImageViewPager target) {
        this.target = target;
    }

    @Override
    public void run() {
        PinchImageViewPager.setPagingState(target, 0);
        target.refreshPages();
    }
}
