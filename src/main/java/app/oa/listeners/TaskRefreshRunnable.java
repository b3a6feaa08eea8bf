/*
 * Scrolls the task recycler view to the top when it exists, then starts an automatic refresh and
 * marks the fragment as loading more. The refresh layout is used without a null check.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.TaskFragment;

public class TaskRefreshRunnable implements Runnable {

    public final TaskFragment taskFragment;

    public TaskRefreshRunnable(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public void run() {
        if (TaskFragment.getRecyclerView(taskFragment) != null) {
            TaskFragment.getRecyclerView(taskFragment).scrollToPosition(0);
        }
        TaskFragment.getRefreshLayout(taskFragment).autoRefresh(true);
        TaskFragment.setLoadingMore(taskFragment, true);
    }
}
