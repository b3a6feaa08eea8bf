/*
 * Hides the soft keyboard when the search key on the input method is pressed.
 */
package app.contact.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.mine.fragment.ContactsFragment;

import app.util2.AppUtils;

public class ContactSearchEditorListener implements TextView.OnEditorActionListener {

    public final ContactsFragment fragment;

    public ContactSearchEditorListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        // Returning true consumes only the search action; any other action returns false and is
        // left to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(fragment.getActivity());
            ret = true;
        }
        return ret;
    }
}
