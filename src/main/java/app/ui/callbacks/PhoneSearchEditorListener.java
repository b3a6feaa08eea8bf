/*
 * Starts a phone search when the keyboard's search action is pressed, then hides the keyboard from
 * the search field's window.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.PhoneSearchActivity;

/**
 * 搜索框事件监听
 */
public class PhoneSearchEditorListener implements TextView.OnEditorActionListener {
    public final PhoneSearchActivity activity;

    public PhoneSearchEditorListener(PhoneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            PhoneSearchActivity.doRequestSearch(activity);
            PhoneSearchActivity.getInputMethodManager(activity).hideSoftInputFromWindow(PhoneSearchActivity.getSearchEditText(activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false lets the editor run its default handling for every action, search
        // included.
        return false;
    }
}
