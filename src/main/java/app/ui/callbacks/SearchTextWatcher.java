package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.SelectFromGroupActivity;

/**
 * Searches the group members of the picker on every change of the search text.
 */
public class SearchTextWatcher implements TextWatcher {
    public final SelectFromGroupActivity activity;

    public SearchTextWatcher(SelectFromGroupActivity activity) {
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
        SelectFromGroupActivity.search(activity, s.toString().trim());
    }
}
