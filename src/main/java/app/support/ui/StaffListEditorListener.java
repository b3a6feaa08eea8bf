/*
 * Search-key handler for the staff search box. It copies the box's text into the activity's
 * keyword and, when that text is not empty, sets the loading flag and runs the search.
 */
package app.support.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.activity.ServeStaffListAct;

public class StaffListEditorListener implements TextView.OnEditorActionListener {
    public final ServeStaffListAct activity;

    public StaffListEditorListener(ServeStaffListAct serveStaffListAct) {
        this.activity=serveStaffListAct;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ServeStaffListAct.setKeyword(activity,ServeStaffListAct.getSearchEdit(activity).getText().toString());
            if (!TextUtils.isEmpty(ServeStaffListAct.getKeyword(activity))) {
                ServeStaffListAct.setLoadingFrom(activity,true);
                ServeStaffListAct.runSearch(activity);
                return true;
            }
        }
        // Other actions and an empty keyword return false, so the editor's default handling still
        // runs. An empty text still overwrites the keyword.
        return false;
    }
}
