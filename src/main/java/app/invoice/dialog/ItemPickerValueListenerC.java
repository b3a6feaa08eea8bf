/*
 * Passes the trimmed text of its stored TextView to OperatePopupWindow.handleOperate for the given
 * popup each time the view is clicked.
 */
package app.invoice.dialog;

import android.view.View;
import android.widget.TextView;

public class ItemPickerValueListenerC implements View.OnClickListener {

    public final OperatePopupWindow popupWindow;

    public final TextView textView;

    public ItemPickerValueListenerC(OperatePopupWindow popupWindow, TextView textView) {
        this.popupWindow = popupWindow;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // A label with spaces only at its ends, such as " C ", reaches handleOperate as "C".
        String itemValue = textView.getText().toString().trim();
        OperatePopupWindow.handleOperate(popupWindow, itemValue);
    }
}
