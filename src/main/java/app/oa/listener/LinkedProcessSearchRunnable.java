/*
 * Opens the soft keyboard on the linked-process search field. It is wrapped as a Runnable so that
 * it can be posted and run later.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.LinkedProcessSearchAct;

import app.util2.AppUtils;

public class LinkedProcessSearchRunnable implements Runnable {

    public final LinkedProcessSearchAct activity;

    public LinkedProcessSearchRunnable(LinkedProcessSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity, LinkedProcessSearchAct.getSearchEditText(activity));
    }
}
