/*
 * Delayed step of AddFriendCallback: it dismisses the success popup, then finishes the
 * FriendCheckActivity the callback holds.
 */
package app.ui.callbacks;

import android.widget.PopupWindow;

public class PopupDismissRunnable implements Runnable {
    public final AddFriendCallback callback;
    public final PopupWindow popup;

    public PopupDismissRunnable(AddFriendCallback callback, PopupWindow popup) {
        this.callback = callback;
        this.popup = popup;
    }

    @Override
    public void run() {
        // The popup is dismissed before finish, while its activity window still exists.
        popup.dismiss();
        callback.activity.finish();
    }
}
