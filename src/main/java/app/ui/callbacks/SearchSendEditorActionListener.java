/*
 * Hides the soft keyboard when the search-and-send field's IME search action fires. It returns
 * false so the action is not consumed; other action IDs are ignored.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;

public class SearchSendEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchSendActivity activity;

    public SearchSendEditorActionListener(SearchSendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchSendActivity.getInputMethodManager(this.activity).hideSoftInputFromWindow(SearchSendActivity.getSearchEditText(this.activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return false;
    }
}
