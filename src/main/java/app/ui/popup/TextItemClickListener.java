/*
 * Reports a click on a row's text as that row's 0-based index to the text callback, if one is set.
 */
package app.ui.popup;

import android.view.View;

public class TextItemClickListener implements View.OnClickListener {
    public final UserPickerPopup popup;
    public final int position;

    public TextItemClickListener(UserPickerPopup popup, int position) {
        this.popup = popup;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback runs, so the callback sees the popup already closed;
        // position here is also the row's view id.
        popup.dismiss();
        if (UserPickerPopup.getTextCallback(popup) != null) {
            UserPickerPopup.getTextCallback(popup).onItemClick(
                    UserPickerPopup.getItemIndex(popup, position));
        }
    }
}
