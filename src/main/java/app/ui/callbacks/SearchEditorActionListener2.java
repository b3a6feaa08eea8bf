/*
 * Runs a directory search when the keyboard's search action fires. It clears old results, hides
 * the soft keyboard and searches with the edit text's current text. Other action ids are ignored.
 * It always returns false, so the event is not consumed.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;

public class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    public final MobileDirectoryActivity activity;

    public SearchEditorActionListener2(MobileDirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            // Clearing before the search keeps new results from being added onto the previous
            // ones.
            activity.searchResults.clear();
            MobileDirectoryActivity.getInputMethodManager(activity).hideSoftInputFromWindow(
                    MobileDirectoryActivity.getSearchEditText(activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.search(MobileDirectoryActivity.getSearchEditText(activity).getText().toString());
        }
        return false;
    }
}
