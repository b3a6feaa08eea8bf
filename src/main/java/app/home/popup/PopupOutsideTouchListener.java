/*
 * Touch interceptor for InvoiceListPopup. It consumes ACTION_DOWN events that fall outside the
 * view's bounds, returning true so PopupWindow does not treat them as outside taps; all other
 * events except ACTION_OUTSIDE fall through with false.
 */
package app.home.popup;

import android.view.MotionEvent;
import android.view.View;

public class PopupOutsideTouchListener implements View.OnTouchListener {
    public final InvoiceListPopup host;

    public PopupOutsideTouchListener(InvoiceListPopup host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        if (v.getWidth() >= 0 && v.getHeight() >= 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Swallow touches outside the popup so they do not dismiss it
            if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight())) {
                return true;
            }
            // ACTION_OUTSIDE is delivered for touches beyond the popup window, and it is consumed
            // as well.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                consumed = true;
            }
        }
        return consumed;
    }
}
