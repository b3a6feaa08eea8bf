/*
 * Run as a task, it copies the given text view's measured width into the search screen's maximum
 * name width. It must run after that view has been measured, or the width read is 0.
 */
package app.ui.callbacks;

import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

public class SearchBarWidthTask implements Runnable {
    public final GroupFileSearchActivity activity;
    public final TextView view;

    public SearchBarWidthTask(GroupFileSearchActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        GroupFileSearchActivity.setNameMaxWidth(activity, view.getMeasuredWidth());
    }
}
