/*
 * Jumps the contact list to the first row of the letter touched on the side letter bar.
 */
package app.contact.ui;

import com.jalverix.quarolor.mine.fragment.ContactsFragment;
import com.jalverix.quarolor.view.SideLatterBar;

public class ContactLetterListener implements SideLatterBar.OnTouchingLetterChangedListener {

    public final ContactsFragment fragment;

    public ContactLetterListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(char s) {
        // The lookup runs over the fragment's full user list, not the adapter's current items.
        int position = fragment.getPositionForSection(s, ContactsFragment.getUserList(fragment));
        // -1 means no contact for that letter, so the list is left where it is.
        if (position != -1) {
            ContactsFragment.getListView(fragment).setSelection(position);
        }
    }
}
