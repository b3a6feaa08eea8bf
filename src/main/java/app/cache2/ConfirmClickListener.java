/*
 * Handles the confirm button of the delete-reason dialog: it reads the text from the counting edit
 * field, passes it to the caller's DeleteReasonCallback and then closes the dialog.
 */
package app.cache2;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.view.CountNumEditText;

public class ConfirmClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final CountNumEditText editText;
    public final DialogHelper.DeleteReasonCallback callback;
    public final android.app.Dialog dialog;

    public ConfirmClickListener(DialogHelper owner, CountNumEditText editText, DialogHelper.DeleteReasonCallback callback, android.app.Dialog dialog) {
        this.owner = owner;
        this.editText = editText;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text = editText.getViewString();
        // With an empty entry the dialog stays open and the callback is not called, so a reason
        // must be typed before confirming works.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        callback.onConfirm(text);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
