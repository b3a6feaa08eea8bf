/*
 * Whenever focus enters or leaves the watched office field and it holds no text, sets its text to
 * "" again. Focus direction is ignored because b is never read, and a field with any characters is
 * left alone.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.EditText;

import com.jalverix.quarolor.oa.fragment.OfficeApplyFragment;

public class OfficeFocusListener implements View.OnFocusChangeListener {

    public final OfficeApplyFragment fragment;
    public final EditText editText;
    public OfficeFocusListener(OfficeApplyFragment fragment, EditText editText) {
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
