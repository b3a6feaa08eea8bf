/*
 * Resets an office item field to an empty string when its focus changes while it is already empty.
 * It reacts the same way on gaining and losing focus, because the flag b is not checked. Non-empty
 * text stays as typed.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.EditText;

import com.jalverix.quarolor.oa.fragment.OfficeApplyFragment;

public class OfficeFocusClearListener implements View.OnFocusChangeListener {

    public final OfficeApplyFragment fragment;
    public final EditText editText;
    public OfficeFocusClearListener(OfficeApplyFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (editText.getText().toString().length() <= 0) {
            editText.setText("");
        }
    }
}
