/*
 * Recolors a SubmitButton as text changes. It uses the satisfied color when the edited field is
 * non-empty and checkAllFilled reports every given field filled, and the unsatisfied color
 * otherwise. Only the text color is changed.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalverix.quarolor.frame.view.SubmitButton;

public class SubmitButtonTextWatcher implements TextWatcher {
    public final SubmitButton button;
    public final EditText[] editTexts;

    public SubmitButtonTextWatcher(SubmitButton button, EditText[] editTexts) {
        this.button = button;
        this.editTexts = editTexts;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty edited field short-circuits the check, so checkAllFilled is not called and the
        // unsatisfied color is used.
        if (s.length() <= 0 || !SubmitButton.checkAllFilled(button, editTexts)) {
            button.setTextColor(SubmitButton.getUnsatisfyColor(button));
        } else {
            button.setTextColor(SubmitButton.getSatisfyColor(button));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
