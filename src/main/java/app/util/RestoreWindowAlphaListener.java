/*
 * Popup dismiss listener that sets the Activity window's alpha back to 1, fully opaque, and then
 * calls dismiss on the popup.
 */
package app.util;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class RestoreWindowAlphaListener implements PopupWindow.OnDismissListener {

    public final Activity activity;
    public final PopupWindow window;

    public RestoreWindowAlphaListener(Activity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
        window.dismiss();
    }
}
