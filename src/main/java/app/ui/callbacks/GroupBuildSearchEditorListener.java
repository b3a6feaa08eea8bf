/*
 * Runs the member search on the group-building screen when the keyboard's search action fires. It
 * hides the soft keyboard first, then filters by the current text in the search input.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;

public class GroupBuildSearchEditorListener implements TextView.OnEditorActionListener
{
    public final GroupBuildCompanyActivity activity;

    public GroupBuildSearchEditorListener(GroupBuildCompanyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            GroupBuildCompanyActivity.getInputMethodManager(activity).hideSoftInputFromWindow(GroupBuildCompanyActivity.getSearchInput(activity).getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            GroupBuildCompanyActivity.applySearch(activity,GroupBuildCompanyActivity.getSearchInput(activity).getText().toString());
        }
        // Returns false even after searching, so the action is not consumed and the editor's
        // default handling still runs.
        return false;
    }
}
