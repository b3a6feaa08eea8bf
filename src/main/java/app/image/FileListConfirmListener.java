/*
 * Returns the file-list selection on click: the adapter's selected paths go into a result intent
 * under the photo-paths key, the result is marked OK, and the activity finishes.
 */
package app.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenratec.FileListActivity;

public class FileListConfirmListener implements View.OnClickListener {

    public final FileListActivity activity;

    public FileListConfirmListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("com.ns.zenratec.extra.PHOTO_PATHS", FileListActivity.getAdapter(activity).getSelectedPaths());
        // The result is set before finish so the caller receives this intent with the closing
        // screen.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
