/*
 * Starts a search when the keyboard's search action is pressed in ChooseSearchActivity. It hides
 * the soft keyboard, reads the search field's current text and passes it to the activity's search.
 */
package app.allavik.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.allavik.activity.ChooseSearchActivity;

public class ChooseSearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ChooseSearchActivity activity;

    public ChooseSearchEditorActionListener(ChooseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ChooseSearchActivity.getInputMethodManager(activity).hideSoftInputFromWindow(ChooseSearchActivity.getSearchEdit(activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            //to search
            String searchStr = ChooseSearchActivity.getSearchEdit(activity).getText().toString();
            activity.search(searchStr);
        }
        // Returning false reports the action as not consumed, so the editor's default handling
        // still runs, both after a search and for other actions.
        return false;
    }
}
