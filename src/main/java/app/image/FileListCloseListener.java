/*
 * Closes the file-list screen on click by finishing the activity, without putting any result
 * intent here.
 */
package app.image;

import android.view.View;

import com.zenratec.FileListActivity;

public class FileListCloseListener implements View.OnClickListener {

    public final FileListActivity activity;

    public FileListCloseListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
