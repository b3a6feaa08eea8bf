/*
 * Dismiss handler for PhotoPickerPopup that sets the host activity's window alpha back to 1.0,
 * undoing any dimming applied while the picker was open.
 */
package app.home.popup;

import android.view.WindowManager;
import android.widget.PopupWindow;

public class PhotoPopupDismissListener implements PopupWindow.OnDismissListener {
    public final PhotoPickerPopup popup;

    public PhotoPopupDismissListener(PhotoPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = PhotoPickerPopup.getActivity(popup).getWindow().getAttributes();
        params.alpha = 1.0f;
        PhotoPickerPopup.getActivity(popup).getWindow().setAttributes(params);
    }
}
