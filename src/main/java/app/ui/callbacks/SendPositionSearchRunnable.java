/*
 * Runnable that shows the soft keyboard for SendPositionSearchActivity's search field when run,
 * following the same pattern as MessageSearchRunnable.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

import app.util2.AppUtils;

public class SendPositionSearchRunnable implements Runnable {
    public final SendPositionSearchActivity activity;

    public SendPositionSearchRunnable(SendPositionSearchActivity sendPositionSearchActivity) {
        this.activity = sendPositionSearchActivity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity, SendPositionSearchActivity.getSearchEdit(activity));
    }
}
