package app.base.core.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.OAForwardGroupFragment;

/**
 * Filters the forward target list of OAForwardGroupFragment by the typed keyword, in place, as the search
 * text changes.
 */
public class GroupSearchWatcher implements TextWatcher {

    public final OAForwardGroupFragment fragment;

    public GroupSearchWatcher(OAForwardGroupFragment fragment) {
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
        fragment.filterByKeyword(s.toString().trim());
    }
}
