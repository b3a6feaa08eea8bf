/*
 * Loads the next page of work reports when the list asks for more: it calls the adapter's
 * showLoadMoreError, logs the fragment's page index and calls loadReports with false, that index
 * and the main activity's parameter map.
 */
package app.oa.listeners;

import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

/**
 * @title 加载更多
 */
public class WorkReportLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {
    public WorkReportLoadMoreListener(WorkReportListFragment context) {
        fragment = context;
    }

    public final WorkReportListFragment fragment;

    @Override
    public void onLoadMore() {
        fragment.adapter.showLoadMoreError();
        WorkReportListFragment.getLogger().debug("" + WorkReportListFragment.getPageIndex(fragment), new Object[0]);
        fragment.loadReports(false, WorkReportListFragment.getPageIndex(fragment), WorkReportListFragment.getMainActivity(fragment).parameterMap);
    }
}
