/*
 * Scrolls the contact list to the first friend whose first letter matches the letter touched on
 * the side bar, and leaves the list where it is when no friend matches.
 */
package app.home.listeners;

import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.UserEntity;

public class SideBarLetterListener implements SideLatterBar.OnTouchingLetterChangedListener {
    public final ContactFragment fragment;

    public SideBarLetterListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(char c) {
        int i = 0;

        for(; i < ContactFragment.getFriends(fragment).size(); ++i) {
            if(c == ((UserEntity) ContactFragment.getFriends(fragment).get(i)).getFirstChar()) {
                break;
            }
        }

        if(i < ContactFragment.getFriends(fragment).size()) {
            // Adds one for the list header row: with friends A, B, B and letter B, i is 1 and row
            // 2 is selected.
            ContactFragment.getListView(fragment).setSelection(i + 1);
        }
    }
}
