/*
 * Caps the cancel-reason field at 300 characters and keeps its count label current as the text
 * changes.
 */
package app.mine.listener;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.jalverix.quarolor.mine.activity.CancelReasonAct;

public class CancelReasonTextWatcher implements TextWatcher {
    public final CancelReasonAct activity;

    public CancelReasonTextWatcher(CancelReasonAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s, so the count and the cut both use etCancel's
        // current content.
        Editable text = this.activity.etCancel.getText();
        int length = text.length();
        this.activity.tvNum.setText(length + "/300");
        int maxLength = 300;
        if (length > 300) {
            // Worked case: pasting to 305 characters with the cursor at the end gives selectionEnd
            // 305. The text is cut to its first 300 characters and the cursor is clamped to 300,
            // since a position past the end would be invalid.
            int selectionEnd = Selection.getSelectionEnd(text);
            String truncated = text.toString().substring(0, maxLength);
            this.activity.etCancel.setText(truncated);
            text = this.activity.etCancel.getText();
            int newLength = text.length();
            if (selectionEnd > newLength) {
                selectionEnd = text.length();
            }

            Selection.setSelection(text, selectionEnd);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
