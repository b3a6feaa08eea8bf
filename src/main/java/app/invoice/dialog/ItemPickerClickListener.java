/*
 * Handles a click on a picker item by reading the trimmed text of its TextView. When that text is
 * "...", it checks OperatePopupWindow.getPopupWindow for this popup, stores a new
 * OperatePopupWindow there if it returns null, and then calls showOperatePopup with the stored
 * context and data array. Any other text passes mArrows to the OperateCallback.
 */
package app.invoice.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ItemPickerClickListener implements View.OnClickListener {

    public final TextView textView;
    public final OperatePopupWindow.OperateCallback callback;
    public final String[] data;
    public final String mArrows;
    public final Context context;
    public final int mOperateType;
    public final OperatePopupWindow popupWindow;

    public ItemPickerClickListener(OperatePopupWindow popupWindow, TextView textView, Context context,
            String[] data, int type, OperatePopupWindow.OperateCallback operateCallback, String arrows) {
        this.popupWindow = popupWindow;
        this.textView = textView;
        this.context = context;
        this.data = data;
        mOperateType = type;
        callback = operateCallback;
        mArrows = arrows;
    }

    @Override
    public void onClick(View v) {
        // Because of trimming, a label with spaces around it, such as " ... ", still opens the
        // popup.
        String label = textView.getText().toString().trim();

        if (label.equals("...")) {
            if (OperatePopupWindow.getPopupWindow(popupWindow) == null) {
                OperatePopupWindow.setPopupWindow(popupWindow, new OperatePopupWindow());
            }
            popupWindow.showOperatePopup(context, data);

        } else {
            if (mOperateType == 3) {
                callback.onOperate(mArrows);

            } else {
                callback.onOperate(mArrows);
            }
        }
    }
}
