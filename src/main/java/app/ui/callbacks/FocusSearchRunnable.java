/*
 * A Runnable that gives the search field of MessageSessionSearchAct focus and then shows the soft
 * keyboard for that same field, focus first so the keyboard targets it.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.MessageSessionSearchAct;

import app.util2.AppUtils;

public class FocusSearchRunnable implements Runnable {
    public final MessageSessionSearchAct activity;

    public FocusSearchRunnable(MessageSessionSearchAct messageSessionSearchAct) {
        this.activity = messageSessionSearchAct;
    }

    @Override
    public void run() {
        MessageSessionSearchAct.getSearchEdit(activity).requestFocus();
        AppUtils.showKeyboard(activity, MessageSessionSearchAct.getSearchEdit(activity));
    }
}
