package app.core.client.im.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.MessageSearchAct;

/**
 * Searches the current tab as the keyword is typed.
 */
public class MessageSearchTextWatcher implements TextWatcher {
    public final MessageSearchAct activity;

    public MessageSearchTextWatcher(MessageSearchAct activity) {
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
        activity.search(s.toString().trim(), true);
    }
}
