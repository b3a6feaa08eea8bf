/*
 * Hides the soft keyboard when the IME search action is pressed in the member search box.
 */
package app.call.ui2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.fragment.ReminderListFragment;

import app.util2.AppUtils;

/**
 * Hide soft-keyboard when input search done.
 */

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ReminderListFragment fragment;

    public SearchEditorActionListener(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for IME_ACTION_SEARCH to consume it; other actions return false and
        // keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(fragment.getActivity());
            return true;
        }
        return false;
    }
}
