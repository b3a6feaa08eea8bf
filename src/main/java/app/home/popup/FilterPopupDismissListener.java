package app.home.popup;

import android.widget.PopupWindow;

/**
 * Closing the company switcher (by a pick or a touch outside) folds the list back and turns the
 * arrow down again.
 */
public class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
    public final FilterPopup popup;

    public FilterPopupDismissListener(FilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.setExpanded(false);
    }
}
