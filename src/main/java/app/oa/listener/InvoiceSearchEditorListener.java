/*
 * Runs the invoice search when the keyboard's search action is pressed. It hides the soft keyboard
 * and refreshs the search state. It returns true only for that action, so every other editor
 * action falls back to the default handling.
 */
package app.oa.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.oa.activity.InvoiceSearchActivity;

public class InvoiceSearchEditorListener implements TextView.OnEditorActionListener {

    public final InvoiceSearchActivity activity;

    public InvoiceSearchEditorListener(InvoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The input method service is taken from the search field's context, and the window
            // token from whichever view currently has focus.
            InputMethodManager manager = ((InputMethodManager) activity.searchColleague.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            InvoiceSearchActivity.refreshSearchState(activity);
            // Returning true marks the search action as consumed, so the editor does no further
            // default handling for it.
            result = true;
        }
        return result;
    }
}
