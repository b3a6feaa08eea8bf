/*
 * On the keyboard search action, hides the soft keyboard, stores the trimmed text of the search
 * field as the keyword, goes back to page 1 and runs query(true) on MyInvoiceActivity.
 */
package app.oa.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

public class MyInvoiceSearchListener implements TextView.OnEditorActionListener {
    public final MyInvoiceActivity activity;

    public MyInvoiceSearchListener(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) MyInvoiceActivity.getSearchEdit(activity)
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

            // Trimming makes "  abc " search for "abc"; an empty field searches with an empty
            // keyword.
            MyInvoiceActivity.setSearchKeyword(activity,MyInvoiceActivity.getSearchEdit(activity).getText().toString().trim());
            // The page goes back to 1 before the query, so the new keyword starts from the first
            // page.
            MyInvoiceActivity.setPageNo(activity,1);
            activity.query(true);
            return true;
        }
        // Other actions return false and keep the editor's default handling.
        return false;
    }
}
