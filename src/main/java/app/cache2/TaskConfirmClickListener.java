/*
 * Handles the confirm button of the task-apply dialog: it reads the text from the counting edit
 * field, passes it to the caller's TaskApplyCallback and then closes the dialog.
 */
package app.cache2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.view.CountNumEditText;

public class TaskConfirmClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final CountNumEditText editText;
    public final DialogHelper.TaskApplyCallback callback;
    public final Dialog dialog;

    public TaskConfirmClickListener(DialogHelper owner, CountNumEditText editText, DialogHelper.TaskApplyCallback callback, Dialog dialog) {
        this.owner = owner;
        this.editText = editText;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text = editText.getViewString();
        // With an empty field the dialog stays open and the callback is not called, and the
        // prefilled applyContent counts as entered text.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        this.callback.onConfirm(text);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
