/*
 * Runnable that smoothly scrolls the new-user entry screen's scroll view back to its top-left
 * corner, at (0, 0).
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.NewUsersEnteringAct;

public class ScrollToTopTask implements Runnable {
    public final NewUsersEnteringAct activity;

    public ScrollToTopTask(NewUsersEnteringAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewUsersEnteringAct.getScrollView(activity).smoothScrollTo(0, 0);
    }
}
