/*
 * When run, asks the group-building screen's input method manager to show the keyboard for its
 * search field, with no flags.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;

public class GroupBuildShowKeyboardTask2 implements Runnable {
    public final GroupBuildContactActivity activity;

    public GroupBuildShowKeyboardTask2(GroupBuildContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GroupBuildContactActivity.getInputMethodManager(activity).showSoftInput(GroupBuildContactActivity.getSearchEditText(activity), 0);
    }
}
