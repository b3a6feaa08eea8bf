/*
 * Deferred task that has GroupFileSearchActivity measure the width of one name TextView. As a
 * Runnable it can be posted, so the measurement runs after the posting code.
 */
package app.ui.callbacks;

import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

public class FileSearchRunnable implements Runnable {
    public final TextView view;
    public final GroupFileSearchActivity activity;

    public FileSearchRunnable(GroupFileSearchActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        this.activity.measureNameWidth(this.view);
    }
}
