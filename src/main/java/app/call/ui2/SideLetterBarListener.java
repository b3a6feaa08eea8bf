/*
 * Jumps the member list to the first member under the letter touched on the side index bar.
 */
package app.call.ui2;

import com.jalverix.quarolor.im.ui.fragment.ReminderListFragment;
import com.jalverix.quarolor.view.SideLatterBar;

/**
 * Scrolls the list to the first member starting with the touched letter.
 */

public class SideLetterBarListener implements SideLatterBar.OnTouchingLetterChangedListener {

    public final ReminderListFragment fragment;

    public SideLetterBarListener(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(char s) {
        // Positions come from the full member list, so they line up with the list view only while
        // it shows that full list.
        int position = fragment.indexOfFirstChar(s, ReminderListFragment.getAllMembers(fragment));
        // A result of -1 means no member matches, and the list is left where it is.
        if (position != -1) {
            ReminderListFragment.getListView(fragment).setSelection(position);
        }
    }
}
