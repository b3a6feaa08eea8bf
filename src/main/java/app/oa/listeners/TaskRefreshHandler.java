/*
 * Pull-to-refresh for the task-operator list. A refresh resets paging and reloads the first page
 * with the flag set to true. Pulling is allowed only when the fragment's recycler view can be
 * pulled down.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.TaskOperatorFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class TaskRefreshHandler extends PtrDefaultHandler {
    public final TaskOperatorFragment fragment;

    public TaskRefreshHandler(TaskOperatorFragment taskOperatorFragment) {
        this.fragment = taskOperatorFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting the page to 1 before loading keeps the stored page in step with the page being
        // fetched.
        TaskOperatorFragment.setPage(fragment, 1);
        fragment.loadOperators(true, 1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, TaskOperatorFragment.getRecyclerView(fragment), header);
    }
}
