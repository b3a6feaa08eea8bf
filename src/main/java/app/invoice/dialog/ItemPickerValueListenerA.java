/*
 * Passes the trimmed text of its stored TextView to OperatePopupWindow.handleOperate for the given
 * popup each time the view is clicked.
 */
package app.invoice.dialog;

import android.view.View;
import android.widget.TextView;

public class ItemPickerValueListenerA implements View.OnClickListener {

    public final OperatePopupWindow popupWindow;

    public final TextView textView;

    public ItemPickerValueListenerA(OperatePopupWindow popupWindow, TextView textView) {
        this.popupWindow = popupWindow;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // A label with spaces only at its ends, such as " A ", reaches handleOperate as "A".
        String itemValue = textView.getText().toString().trim();
        OperatePopupWindow.handleOperate(popupWindow, itemValue);
    }
}
