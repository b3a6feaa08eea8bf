/*
 * Text watcher for the overtime hours field. onTextChanged repairs doubled dots, a lone leading
 * dot and a leading zero by rewriting the field. afterTextChanged then allows one decimal digit
 * and checks it against the step: a whole hour when the activity's overtime text is "1.0",
 * otherwise .0 or .5. It also caps the size and finally stores the accepted text as a snapshot.
 * The next over-limit entry is rolled back to that snapshot. Each setText or delete here changes
 * the text again, so the watcher runs on its own output.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.activity.ChangeOverTimeActivity;

public class ChangeOverTimeTextWatcher implements TextWatcher {
    public final ChangeOverTimeActivity activity;

    public ChangeOverTimeTextWatcher(ChangeOverTimeActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Text ending in two dots is cut back to just past the first dot, so "3.." becomes "3."
        // with the cursor at the end.
        if (charSequence.toString().contains(".") && charSequence.length() > 1 && charSequence.charAt(charSequence.length() - 1) == '.' && charSequence.charAt(charSequence.length() - 2) == '.') {
            charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 1);
            ChangeOverTimeActivity.getOvertimeInput(this.activity).setText(charSequence);
            ChangeOverTimeActivity.getOvertimeInput(this.activity).setSelection(charSequence.length());
        }
        // A lone dot, ignoring spaces, becomes "0." and the cursor goes to index 2, after the dot.
        if (".".equals(charSequence.toString().trim().substring(0))) {
            charSequence = "0" + charSequence;
            ChangeOverTimeActivity.getOvertimeInput(this.activity).setText(charSequence);
            ChangeOverTimeActivity.getOvertimeInput(this.activity).setSelection(2);
        }
        // A leading zero followed by anything but a dot keeps only the second character: "07"
        // becomes "7", with the cursor at 1.
        if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1 && !".".equals(charSequence.toString().substring(1, 2))) {
            ChangeOverTimeActivity.getOvertimeInput(this.activity).setText(charSequence.toString().substring(1, 2));
            ChangeOverTimeActivity.getOvertimeInput(this.activity).setSelection(1);
        }
    }

    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // This branch runs only when at least one character follows the first dot.
        if (text.contains(".") && text.substring(text.indexOf(".") + 1, text.length()).length() > 0) {
            // More than one decimal digit, e.g. "2.55", loses its last character ("2.5"). The
            // early return skips the step check and the snapshot for this pass.
            if (text.substring(text.indexOf(".") + 1, text.length()).length() > 1) {
                editable.delete(text.length() - 1, text.length());
                return;
            }
            // With exactly one character after the dot, this is the decimal digit to check against
            // the step.
            String substring = text.substring(text.length() - 1, text.length());
            // In whole-hour mode only ".0" is allowed, so "2.5" is cut to "2." with a toast naming
            // the step. Otherwise "2.3" is cut to "2." while "2.5" stays.
            if ("1.0".equals(ChangeOverTimeActivity.getOvertimeText(this.activity))) {
                if (!"0".equals(substring)) {
                    editable.delete(text.length() - 1, text.length());
                    AppUtils.showToast(this.activity, "加班时长只能是1的倍数");
                }
            } else if (!"0".equals(substring) && !"5".equals(substring)) {
                editable.delete(text.length() - 1, text.length());
                AppUtils.showToast(this.activity, "加班时长只能是0.5的倍数");
            }
        }
        // Decimal text is parsed and reverted to the snapshot when it is above 1000, so "1000.5"
        // rolls back. Text without a dot is cut to three characters instead, so "1234" becomes
        // "123".
        if (editable.toString().contains(".") && !editable.toString().startsWith(".")) {
            if (Float.parseFloat(editable.toString()) > 1000.0f) {
                ChangeOverTimeActivity.getOvertimeInput(this.activity).setText(ChangeOverTimeActivity.getOvertimeSnapshot(this.activity));
                ChangeOverTimeActivity.getOvertimeInput(this.activity).setSelection(ChangeOverTimeActivity.getOvertimeSnapshot(this.activity).length());
            }
        } else if (editable.toString().length() > 3) {
            ChangeOverTimeActivity.getOvertimeInput(this.activity).setText(editable.toString().substring(0, 3));
            ChangeOverTimeActivity.getOvertimeInput(this.activity).setSelection(ChangeOverTimeActivity.getOvertimeInput(this.activity).getText().toString().length());
        }
        // The snapshot is taken from the field after all repairs and trimmed. It is the value
        // restored when a later entry goes over 1000.
        ChangeOverTimeActivity.setOvertimeSnapshot(this.activity, ChangeOverTimeActivity.getOvertimeInput(this.activity).getText().toString().trim());
    }
}
