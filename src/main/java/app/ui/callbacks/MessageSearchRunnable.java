/*
 * Runnable that shows the soft keyboard for MessageSearchAct's search input whenever it is run,
 * for example when posted to a view or handler.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.MessageSearchAct;

import app.util2.AppUtils;

public class MessageSearchRunnable implements Runnable {
    public final MessageSearchAct activity;

    public MessageSearchRunnable(MessageSearchAct messageSearchAct) {
        this.activity =  messageSearchAct;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity, MessageSearchAct.getSearchInput(activity));
    }
}
