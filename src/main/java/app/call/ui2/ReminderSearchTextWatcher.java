/*
 * Filters the member list on each text change and shows either the matches or a no-result layout.
 * Non-empty text rebuilds the fragment's filtered list from all members. Empty text hides both the
 * list and the no-result layout and clears focus from the search box.
 */
package app.call.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.im.ui.fragment.ReminderListFragment;
import com.quarolor.data.entity.UserEntity;

/**
 * Filters the member list by the search text and shows the result.
 */

public class ReminderSearchTextWatcher implements TextWatcher {

    public final ReminderListFragment fragment;

    public ReminderSearchTextWatcher(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Also saves the keyword in the fragment before filtering.
        if (sequence.length() > 0) {
            ReminderListFragment.setKeyword(fragment, sequence.toString());
            // The filtered list is rebuilt from scratch on each change, so earlier matches never
            // carry over.
            ReminderListFragment.getFilteredMembers(fragment).clear();
            for (int i = 0; i < ReminderListFragment.getAllMembers(fragment).size(); i++) {
                UserEntity user = (UserEntity) ReminderListFragment.getAllMembers(fragment).get(i);
                // A member matches if the main name contains the text as typed, if getPyInitials
                // contains the upper-cased text (so "zs" matches "ZSW"), or if a non-null remark
                // name contains the text.
                if (user.getMainName().contains(sequence)
                        || user.getPyInitials().contains(sequence.toString().toUpperCase())
                        || (user.getRemarkName() != null && user.getRemarkName().contains(sequence))) {
                    ReminderListFragment.getFilteredMembers(fragment).add(user);
                }
            }

            if (ReminderListFragment.getFilteredMembers(fragment).size() > 0) {
                ReminderListFragment.getListView(fragment).setVisibility(View.VISIBLE);
                ReminderListFragment.getNoResultLayout(fragment).setVisibility(View.GONE);
                // The adapter receives the filtered list only when it has matches; otherwise it
                // keeps its previous items while the list is hidden.
                ReminderListFragment.getMemberAdapter(fragment).setItems(ReminderListFragment.getFilteredMembers(fragment));
            } else {
                ReminderListFragment.getNoResultLayout(fragment).setVisibility(View.VISIBLE);
                ReminderListFragment.getListView(fragment).setVisibility(View.GONE);
                // The no-result message embeds the typed text through %s.
                ReminderListFragment.getNoSearchResultText(fragment).setText(String.format(
                        "未搜到“%s”的相关结果", sequence));
            }
        } else {
            ReminderListFragment.getListView(fragment).setVisibility(View.GONE);
            ReminderListFragment.getNoResultLayout(fragment).setVisibility(View.GONE);
            ReminderListFragment.getSearchEditText(fragment).clearFocus();
        }
    }

    /**
     * Not used; all filtering happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
