/*
 * Scrolls the search result RecyclerView back to its first item when run, which suits posting it
 * to run after the list changes.
 */
package app.call.ui2;

import com.jalverix.quarolor.im.ui.fragment.SearchShowFragment;

/**
 * Scroll to top.
 */

public class ScrollToTopRunnable implements Runnable {

    public final SearchShowFragment fragment;

    public ScrollToTopRunnable(SearchShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SearchShowFragment.getRecyclerView(fragment).scrollToPosition(0);
    }
}
