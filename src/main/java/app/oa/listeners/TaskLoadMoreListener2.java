/*
 * Load-more callback for the task list. It calls the adapter's showLoadMoreError, logs the current
 * page, then asks the fragment to load tasks of its type for that page with false as the refresh
 * flag. The stored page value is read here but not changed.
 */
package app.oa.listeners;

import app.ui.adapter.LoadMoreAdapter;
import com.jalverix.quarolor.oa.fragment.TaskFragment;

public class TaskLoadMoreListener2 implements LoadMoreAdapter.LoadMoreListener {

    public final TaskFragment fragment;

    public TaskLoadMoreListener2(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.adapter.showLoadMoreError();
        TaskFragment.getLogger().debug("" + TaskFragment.getPage(fragment), new Object[0]);

        fragment.loadTasks(fragment.type, false, TaskFragment.getPage(fragment));
    }
}
