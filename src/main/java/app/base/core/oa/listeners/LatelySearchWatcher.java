package app.base.core.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.OAForwardLatelyFragment;

/**
 * Filters the forward target list of OAForwardLatelyFragment by the typed keyword, in place, as the search
 * text changes.
 */
public class LatelySearchWatcher implements TextWatcher {

    public final OAForwardLatelyFragment fragment;

    public LatelySearchWatcher(OAForwardLatelyFragment fragment) {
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
