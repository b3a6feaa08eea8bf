/*
 * Hides the soft keyboard when the search field's IME search action fires. It returns false, so
 * the action is not consumed and the default handling still runs; other action IDs are ignored.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;

public class CompanyContactEditorActionListener implements TextView.OnEditorActionListener {
    public final CompanyContactActivity activity;

    public CompanyContactEditorActionListener(CompanyContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            CompanyContactActivity.getInputMethodManager(this.activity).hideSoftInputFromWindow(CompanyContactActivity.getSearchEditText(this.activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return false;
    }
}
