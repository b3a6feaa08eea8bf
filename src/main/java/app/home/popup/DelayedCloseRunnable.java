/*
 * Runnable posted 250 ms after CsChatPopup's fourth option is clicked; it hands the popup's
 * activity to IntentNavigator.openSuggest.
 */
package app.home.popup;

import app.chat.export.IntentNavigator;

public class DelayedCloseRunnable implements Runnable {
    public final CsChatPopup popup;

    public DelayedCloseRunnable(CsChatPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        IntentNavigator.openSuggest(CsChatPopup.getActivity(popup));
    }
}
