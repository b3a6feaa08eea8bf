/*
 * Wraps adding a given footer view to the main list of the contact-building screen in a Runnable,
 * so the view is added whenever the caller runs it.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;

public class GroupBuildContactFooterRunnable implements Runnable {
    public final GroupBuildContactActivity activity;
    public final View view;

    public GroupBuildContactFooterRunnable(GroupBuildContactActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        GroupBuildContactActivity.getMainListView(activity).addFooterView(view);
    }
}
