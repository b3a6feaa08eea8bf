package app.home.popup;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Closing the QR card undoes what show() did: the screen behind it is no longer dimmed and the
 * brightness goes back to what it was.
 */
public class QrPopupDismissListener implements PopupWindow.OnDismissListener {
    public final QrCodePopup popup;
    public final Activity activity;

    public QrPopupDismissListener(QrCodePopup popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        params.screenBrightness = QrCodePopup.getOriginalBrightness(popup);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }
}
