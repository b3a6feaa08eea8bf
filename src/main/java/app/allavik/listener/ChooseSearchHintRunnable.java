/*
 * Opens the soft keyboard for ChooseSearchActivity's search field when run. Because it is a
 * Runnable, this can be queued instead of running immediately.
 */
package app.allavik.listener;

import com.jalverix.quarolor.allavik.activity.ChooseSearchActivity;

import app.util2.AppUtils;

public class ChooseSearchHintRunnable implements Runnable {

    public final ChooseSearchActivity activity;

    public ChooseSearchHintRunnable(ChooseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity, ChooseSearchActivity.getSearchEdit(activity));
    }
}
