/*
 * Pull-to-refresh handler for the task list that reloads from page 1 and decides when a pull may
 * start.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.TaskFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class TaskRefreshHandler2 extends PtrDefaultHandler {

    public final TaskFragment fragment;

    public TaskRefreshHandler2(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page is reset before loading so later load-more calls continue from the first page;
        // the load itself is made with true as the refresh flag.
        TaskFragment.setPage(fragment, 1);// refresh from the first page
        fragment.loadTasks(fragment.type, true, 1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the task RecyclerView instead of the content view passed in, so a pull is allowed
        // according to that list's own scroll position.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, TaskFragment.getRecyclerView(fragment), header);
    }
}
