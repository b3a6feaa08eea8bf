/*
 * Click listener that dismisses the PopupWindow it was built with.
 */
package app.util;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupListener implements View.OnClickListener {

    public final PopupWindow window;

    public DismissPopupListener(PopupWindow window) {
        this.window = window;
    }

    public void onClick(View v) {
        window.dismiss();
    }
}
