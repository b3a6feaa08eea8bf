/*
 * Filters the contact list as the search text changes, storing the keyword on the fragment for the
 * adapter's highlighting. Matches go into the fragment's shared search-result list, which is then
 * shown through the same adapter, or a "no result" message appears.
 */
package app.contact.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.mine.fragment.ContactsFragment;
import com.quarolor.data.entity.UserEntity;

public class ContactSearchWatcher implements TextWatcher {

    public final ContactsFragment fragment;

    public ContactSearchWatcher(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Non-empty text runs the filter; the result list is cleared first so each change starts
        // from an empty result.
        if (s.length() > 0) {
            ContactsFragment.setSearchKeyword(fragment, s.toString());
            ContactsFragment.getSearchResults(fragment).clear();
            for (int i = 0; i < ContactsFragment.getUserList(fragment).size(); i++) {
                UserEntity userEntity = (UserEntity) ContactsFragment.getUserList(fragment).get(i);
                // A contact matches if its main name contains the text, its pinyin initials
                // contain the upper-cased text, or its remark name contains the text; typing "zs"
                // matches initials containing "ZS".
                if (userEntity.getMainName().contains(s) || userEntity.getPyInitials().contains(
                        s.toString().toUpperCase()) || (userEntity.getRemarkName()
                        != null && userEntity.getRemarkName().contains(s))) {
                    ContactsFragment.getSearchResults(fragment).add(userEntity);
                }
            }
            // With matches, the list is shown with the results and the empty layout hidden;
            // otherwise the reverse, with the typed text in the message.
            if (ContactsFragment.getSearchResults(fragment).size() > 0) {
                ContactsFragment.getListView(fragment).setVisibility(View.VISIBLE);
                ContactsFragment.getNoResultLayout(fragment).setVisibility(View.GONE);
                ContactsFragment.getAdapter(fragment).setItems(ContactsFragment.getSearchResults(fragment));
            } else {
                ContactsFragment.getNoResultLayout(fragment).setVisibility(View.VISIBLE);
                ContactsFragment.getListView(fragment).setVisibility(View.GONE);
                String str = "未搜到“%s”的相关结果";
                ContactsFragment.getNoResultText(fragment).setText(String.format(str, s));
            }
        } else {
            // Empty text hides both the list and the empty layout and drops focus from the search
            // box.
            ContactsFragment.getListView(fragment).setVisibility(View.GONE);
            ContactsFragment.getNoResultLayout(fragment).setVisibility(View.GONE);
            ContactsFragment.getSearchEdit(fragment).clearFocus();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
