/*
 * Closes the single-file list screen on click by finishing it without putting a result intent.
 */
package app.image;

import android.view.View;

import com.zenratec.SingleFileListActivity;

public class SingleFileCloseListener implements View.OnClickListener {

    public final SingleFileListActivity activity;

    public SingleFileCloseListener(SingleFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
