/*
 * Closes the UserPickerPopup it holds when clicked; the popup attaches it to its touch_outside
 * view.
 */
package app.ui.popup;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final UserPickerPopup popup;

    public DismissClickListener(UserPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
