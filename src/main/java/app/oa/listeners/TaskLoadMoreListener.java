/*
 * When the adapter asks for more rows, it calls the adapter's showLoadMoreError, logs the
 * fragment's current page, and loads operators for that page with the first flag set to false.
 */
package app.oa.listeners;

import app.ui.adapter.LoadMoreAdapter;
import com.jalverix.quarolor.oa.fragment.TaskOperatorFragment;

public class TaskLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {
    public final TaskOperatorFragment fragment;

    public TaskLoadMoreListener(TaskOperatorFragment taskOperatorFragment) {
        this.fragment = taskOperatorFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.adapter.showLoadMoreError();
        TaskOperatorFragment.getLogger().debug("" + TaskOperatorFragment.getPage(fragment), new Object[0]);
        fragment.loadOperators(false, TaskOperatorFragment.getPage(fragment));
    }
}
