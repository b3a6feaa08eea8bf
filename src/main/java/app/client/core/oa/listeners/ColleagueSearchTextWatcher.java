package app.client.core.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.OAForwardColleagueFragment;

/**
 * Filters the forward target list of OAForwardColleagueFragment by the typed keyword, in place, as the search
 * text changes.
 */
public class ColleagueSearchTextWatcher implements TextWatcher {

    public final OAForwardColleagueFragment fragment;

    public ColleagueSearchTextWatcher(OAForwardColleagueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.filterUsers(s.toString().trim());
    }
}
