/*
 * Hides the soft keyboard when the keyboard's search action fires on the organization search
 * field.
 */
package app.mine.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

public class OrganizeEditorActionListener implements TextView.OnEditorActionListener {

    public final QueryByOrganizeAct activity;

    public OrganizeEditorActionListener(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = QueryByOrganizeAct.getInputMethodManager(activity);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(QueryByOrganizeAct.getSearchEditText(activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returns false for every action, including search, so the event is never reported as
        // consumed.
        return false;
    }
}
