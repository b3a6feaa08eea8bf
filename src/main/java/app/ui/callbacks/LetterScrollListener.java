/*
 * Scrolls the contact list to the first contact whose pinyin equals the letter touched on the side
 * bar. The scan is linear and compares the whole pinyin string with the one-character string, so
 * only entries whose pinyin is exactly that letter match. For example, pinyins A, B, B with 'B'
 * touched select position 1. No match leaves the list where it is.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;
import com.jalverix.quarolor.view.SideLatterBar;

import app.contacts.ContactEntry;

public class LetterScrollListener implements SideLatterBar.OnTouchingLetterChangedListener {
    public final MobileDirectoryActivity activity;

    public LetterScrollListener(MobileDirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(char s) {
        int pos = 0;
        while (pos < MobileDirectoryActivity.getContacts(activity).size()) {
            if (String.valueOf(s).equals(((ContactEntry) MobileDirectoryActivity.getContacts(activity).get(pos)).getPinyin())) {
                break;
            }
            pos++;
        }
        // The scan stops at size when nothing matches, so this check keeps setSelection from
        // getting an out-of-range position.
        if (pos < MobileDirectoryActivity.getContacts(activity).size()) {
            MobileDirectoryActivity.getContactListView(activity).setSelection(pos);
        }
    }
}
