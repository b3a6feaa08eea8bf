/*
 * Reports a click on a row's image to the popup's image callback with that row's 0-based index.
 * Unlike a text click, the popup stays open, and nothing happens when no callback is set.
 */
package app.ui.popup;

import android.view.View;

public class ImageItemClickListener implements View.OnClickListener {
    public final UserPickerPopup popup;
    /**
     * Holds the row's view id rather than an index; getItemIndex converts it.
     */
    public final int position;

    public ImageItemClickListener(UserPickerPopup popup, int position) {
        this.popup = popup;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (UserPickerPopup.getImageCallback(popup) != null) {
            UserPickerPopup.getImageCallback(popup).onItemClick(
                    UserPickerPopup.getItemIndex(popup, position));
        }
    }
}
