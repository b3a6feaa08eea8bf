package app.crm.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.crm.activity.CrmItemCodingAct;

/**
 * OnEditorActionListener of the CrmItemCodingAct search field: runs the search on
 * the search action (3).
 */
public class CodingSearchActionListener implements TextView.OnEditorActionListener {
    public final CrmItemCodingAct activity;

    public CodingSearchActionListener(CrmItemCodingAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Returning true consumes it, while other actions fall
        // through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search(CrmItemCodingAct.getSearchEdit(activity).getText().toString());
            return true;
        }
        return false;
    }
}
