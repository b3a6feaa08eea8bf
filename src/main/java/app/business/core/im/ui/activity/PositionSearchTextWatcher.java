package app.business.core.im.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

/**
 * Searches places as the keyword is typed; clearing it hides the results.
 */
public class PositionSearchTextWatcher implements TextWatcher {
    public final SendPositionSearchActivity activity;

    public PositionSearchTextWatcher(SendPositionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.execGo(s.toString().trim());
    }
}
