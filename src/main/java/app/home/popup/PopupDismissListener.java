/*
 * Calls CsChatPopup.restoreAlpha whenever the popup is dismissed, undoing the dimming that
 * showDimmed applied.
 */
package app.home.popup;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final CsChatPopup popup;

    public PopupDismissListener(CsChatPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.restoreAlpha();
    }
}
