/*
 * Runnable wrapper that refreshes a PinnedSectionListView's pinned header when run, for code that
 * needs to schedule the refresh as a task.
 */
package app.invoice.dialog;

import com.jalverix.quarolor.oa.view.PinnedSectionListView;

/**
 * 刷新吸顶头部任务
 */
public class PinnedRefreshTask implements Runnable {

    private final PinnedSectionListView listView;

    public PinnedRefreshTask(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.refreshPinnedHeader();
    }
}
