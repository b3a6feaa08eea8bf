/*
 * Click handler for the photo picker's cancel button; a tap dismisses the PhotoPickerPopup it was
 * given.
 */
package app.home.popup;

import android.view.View;

public class PhotoDismissClickListener implements View.OnClickListener {
    public final PhotoPickerPopup popup;

    public PhotoDismissClickListener(PhotoPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
