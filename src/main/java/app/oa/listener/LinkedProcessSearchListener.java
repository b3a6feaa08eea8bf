/*
 * Editor-action handler for LinkedProcessSearchAct's search field: the search key with a non-empty
 * keyword hides the keyboard and passes that keyword to triggerSearch.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.oa.activity.LinkedProcessSearchAct;

import app.util2.AppUtils;

public class LinkedProcessSearchListener implements TextView.OnEditorActionListener {
    public final LinkedProcessSearchAct activity;

    public LinkedProcessSearchListener(LinkedProcessSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(LinkedProcessSearchAct.getKeyword(activity))) {
                AppUtils.hideKeyboard(activity);
                LinkedProcessSearchAct.triggerSearch(activity,LinkedProcessSearchAct.getKeyword(activity));
                // Returning true marks the action handled; an empty keyword or any other action
                // falls through to false, so the editor's default behaviour runs.
                return true;
            }
        }
        return false;
    }
}
