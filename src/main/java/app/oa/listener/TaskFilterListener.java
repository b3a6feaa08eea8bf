/*
 * Applies a filter change on the task screen. It writes the type, status, dates and the activity's
 * search theme into the shared params map, stores the sort item and hides the panel. Then every
 * tab's TaskFragment searches again with its own type and those params.
 */
package app.oa.listener;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.TaskActivity;
import com.jalverix.quarolor.oa.fragment.TaskFragment;
import com.jalverix.quarolor.oa.view.FilterListView;

public class TaskFilterListener implements FilterListView.OnFilterChangedListener {
    public final TaskActivity activity;

    @Override
    public void onSortFilterChanged(int i, SortItem sortItem, SortItem sortItem2, String str, String str2) {
    }

    public TaskFilterListener(TaskActivity taskActivity) {
        this.activity = taskActivity;
    }

    @Override
    public void onFilterChanged(int i, int applyStatus, SortItem sortItem, String startTime, String endTime) {
        TaskActivity.getParams(this.activity).put("applyType", Integer.valueOf(i));
        TaskActivity.getParams(this.activity).put("applyStatus", Integer.valueOf(applyStatus));
        TaskActivity.getParams(this.activity).put("startTime", startTime);
        TaskActivity.getParams(this.activity).put("endTime", endTime);
        TaskActivity.getParams(this.activity).put("search_theme", this.activity.search_theme);
        this.activity.sortItem = sortItem;
        TaskActivity.getFilterListViewC(this.activity).hide();
        // Re-run the search on every tab with the new filter
        int count = TaskActivity.getTabAdapter(this.activity).getCount();
        // The parameter i is reused as the loop index; its value was already stored as applyType,
        // and nothing later reads the original.
        for (i = 0; i < count; i++) {
            TaskFragment taskFragment = (TaskFragment) TaskActivity.getTabAdapter(this.activity).getItem(i);
            // All tabs share one params map, so they search with the same filter and differ only
            // in type.
            taskFragment.search(taskFragment.type, TaskActivity.getParams(this.activity));
        }
    }
}
