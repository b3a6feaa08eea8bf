package app.oa.listeners;

import android.view.View;

/**
 * Tap on the failed footer of the executor list: asks for the page that failed again.
 */
public class TaskOperatorRetryClickListener implements View.OnClickListener {
    public final TaskOperatorCallback callback;

    public TaskOperatorRetryClickListener(TaskOperatorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.adapter.showLoadMoreError();
        callback.fragment.loadOperators(false, callback.page);
    }
}
