/*
 * Handles the search key of SelectFromGroupActivity's search field: it hides the keyboard and runs
 * a search with the field's current text.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.SelectFromGroupActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SelectFromGroupActivity activity;

    public SearchEditorActionListener(SelectFromGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions fall through with no effect.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A keyboard the user forced open stays.
            SelectFromGroupActivity.getInputMethodManager(activity).hideSoftInputFromWindow(SelectFromGroupActivity.getSearchEditText(activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The text is read when the action fires, so the search uses exactly what is in the
            // field then.
            SelectFromGroupActivity.runSearch(activity, SelectFromGroupActivity.getSearchEditText(activity).getText().toString());
        }
        // False even after a search leaves the event unconsumed, so the editor's default handling
        // still runs.
        return false;
    }
}
