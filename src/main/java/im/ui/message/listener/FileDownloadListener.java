/*
 * Receives download progress and mirrors it on a file bubble, but only while the view's weak task
 * reference still points at the download this listener was made for. A recycled view is therefore
 * not updated by another task. onTick shows the progress bar with the new value, and bindItem
 * restores the idle layout and saves the final state.
 */
package im.ui.message.listener;

import android.view.View;

import app.download.ProgressHolder;
import app.download.task.FileDownloader;

import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;

public class FileDownloadListener extends ProgressHolder {
    public final FileRenderView view;
    public final FileDownloader task;
    public FileDownloadListener(FileRenderView view ,FileDownloader task){
        super();
        this.view=view;
        this.task=task;
    }

    @Override
    public void onTick(int progress, long contentLength) {
        // A missing reference or a cleared target gives null, which no non-null task matches.
        FileDownloader activeTask = view.taskRef == null ? null : view.taskRef.get();
        if (activeTask == task) {
            FileRenderView.getProgressBarOf(view).setProgress(progress);
            FileRenderView.getProgressBarOf(view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindItem(Object item, int position) {
        FileDownloader activeTask = view.taskRef == null ? null : view.taskRef.get();

        if (activeTask == task) {
            FileRenderView.getProgressBarOf(view).setVisibility(View.GONE);
            FileRenderView.getCancelImageOf(view).setVisibility(View.GONE);
            FileRenderView.getFileSizeOf(view).setVisibility(View.VISIBLE);
            FileRenderView.getFileStateOf(view).setVisibility(View.VISIBLE);
            // Values below 100, for example 42, save the undownload state. Values of 100 and above
            // save downloaded, and the label follows the saved state.
            if (position < 100) {
                view.saveFileState("undownload");
                FileRenderView.getFileStateOf(view).setText("未下载");
            } else {
                view.saveFileState("downloaded");
                FileRenderView.getFileStateOf(view).setText("已下载");
            }
        }
    }
}
