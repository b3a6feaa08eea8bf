package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.activity.LinkedProcessSearchAct;

/**
 * Searches the linked processes again whenever the keyword changes; the trimmed text is kept as
 * the keyword that the keyboard's search action and the results are checked against.
 */
public class SearchKeywordWatcher implements TextWatcher {
    public final LinkedProcessSearchAct activity;

    public SearchKeywordWatcher(LinkedProcessSearchAct activity) {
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
