/*
 * Filters the activity's groups as the search text changes, and switches between the result list
 * and the empty state. Each non-empty text clears the shared results, stores the keyword and scans
 * all groups, adding each group whose name contains the text. Groups with the placeholder default
 * name are matched on their members' names, cut to 20 characters. Empty text hides both the list
 * and the no-group layout and takes focus off the search field.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.GroupClassificationActivity;

import java.util.Collection;

public class SearchTextWatcher5 implements TextWatcher {
    public final GroupClassificationActivity activity;

    public SearchTextWatcher5(GroupClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            GroupClassificationActivity.getSearchResults(activity).clear();
            GroupClassificationActivity.setSearchKeyword(activity, s.toString());
            Collection<GroupEntity> allGroups =
                    (Collection<GroupEntity>) GroupClassificationActivity.getAllGroups(activity);
            for (GroupEntity group : allGroups) {
                String name = group.getMainName();
                // The literal default_group_name is replaced by a name built from the group's
                // members, the same name SortItemAdapter displays.
                if (name.equals("default_group_name")) {
                    name = IMGroupManager.instance().getGroupMembersName(group.getImId());
                    // Because of this cut, a keyword that appears only past the 20th character of
                    // the member names does not match; for example, text at index 25 of a
                    // 30-character name is missed.
                    name = name.length() > 20 ? name.substring(0, 20) : name;
                }

                // contains is case-sensitive and needs the whole typed text as one continuous
                // substring.
                if (name.contains(s)) {
                    GroupClassificationActivity.getSearchResults(activity).add(group);
                }
            }

            // When nothing matches, the adapter's items are not replaced. Only the empty-state
            // image and message are shown, with the typed text formatted into the message.
            if (GroupClassificationActivity.getSearchResults(activity).size() > 0) {
                GroupClassificationActivity.getSearchResultList(activity).setVisibility(View.VISIBLE);
                GroupClassificationActivity.getNoGroupLayout(activity).setVisibility(View.GONE);
                GroupClassificationActivity.getSortAdapter(activity).setItems(
                        GroupClassificationActivity.getSearchResults(activity));
            } else {
                GroupClassificationActivity.getSearchResultList(activity).setVisibility(View.GONE);
                GroupClassificationActivity.getNoGroupLayout(activity).setVisibility(View.VISIBLE);
                GroupClassificationActivity.getEmptyImage(activity).setImageResource(R.mipmap.search_no_result);
                String message = String.format(
                        "\u672a\u641c\u5230\u201c%s\u201d\u7684\u76f8\u5173\u7ed3\u679c", s);
                GroupClassificationActivity.getEmptyText(activity).setText(message);
            }
        } else {
            // Text of length 0 leaves the result collection and the stored keyword as they were.
            GroupClassificationActivity.getSearchResultList(activity).setVisibility(View.GONE);
            GroupClassificationActivity.getNoGroupLayout(activity).setVisibility(View.GONE);
            GroupClassificationActivity.getSearchEditText(activity).clearFocus();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
