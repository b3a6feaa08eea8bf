/*
 * Handles the cancel control of a file download bubble. It acts only if the view's weak task
 * reference still points at the task captured when this listener was made. It then calls start on
 * that task and restores the idle layout with the not-downloaded label.
 */
package im.ui.message.listener;

import android.view.View;

import app.download.task.FileDownloader;

import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;

public class FileCancelClickListener implements View.OnClickListener {
    public final FileRenderView view;
    public final FileDownloader task;

    public FileCancelClickListener(FileRenderView view, FileDownloader task) {
        this.view = view;
        this.task = task;
    }

    @Override
    public void onClick(View v) {

        // A null reference or a cleared weak target yields null, which differs from any non-null
        // task, so a view rebound to another download ignores this click.
        FileDownloader activeTask = view.taskRef == null ? null : view.taskRef.get();

        // only react while the view is still bound to this task
        if (activeTask == task) {
            task.start();
            FileRenderView.getProgressBarOf(view).setVisibility(View.GONE);
            FileRenderView.getCancelImageOf(view).setVisibility(View.GONE);
            FileRenderView.getFileSizeOf(view).setVisibility(View.VISIBLE);
            FileRenderView.getFileStateOf(view).setVisibility(View.VISIBLE);
            FileRenderView.getFileStateOf(view).setText("未下载");
        }
    }
}
