package app.allavik.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.allavik.activity.ChooseSearchActivity;

/**
 * Searches friends and colleagues again whenever the keyword changes.
 */
public class SearchTextWatcher implements TextWatcher {
    public final ChooseSearchActivity activity;

    public SearchTextWatcher(ChooseSearchActivity activity) {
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
        activity.search(s.toString().trim());
    }
}
