package app.mine.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

/**
 * Searches the company's loaded members as the user types (used when the user has an employee id,
 * so the whole member list is at hand).
 */
public class SearchTextWatcher implements TextWatcher {
    public final QueryByOrganizeAct activity;

    public SearchTextWatcher(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchUsers(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
