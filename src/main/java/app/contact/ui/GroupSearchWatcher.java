/*
 * Filters the fragment's groups as search text changes, storing the keyword and collecting matches
 * into the fragment's shared search-result list. Matches are shown through the group adapter; with
 * none, the empty layout shows a no-result image and message.
 */
package app.contact.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.mine.fragment.GroupFragment;

public class GroupSearchWatcher implements TextWatcher {

    public final GroupFragment fragment;

    public GroupSearchWatcher(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // The result list is cleared before each filter pass so old matches do not remain.
            GroupFragment.getSearchResults(fragment).clear();
            GroupFragment.setSearchKeyword(fragment, s.toString());
            for (int i = 0; i < GroupFragment.getGroupList2(fragment).size(); i++) {
                GroupEntity groupEntity = GroupFragment.getGroupList2(fragment).get(i);
                String groupMembersName;
                // Placeholder-named groups are matched against their member names, cut to 20
                // characters as the adapter shows them.
                if (groupEntity.getMainName().equals("default_group_name")) {
                    groupMembersName = IMGroupManager.instance().getGroupMembersName(groupEntity.getImId());
                    groupMembersName = groupMembersName.length() > 20 ? groupMembersName.substring(0, 20) : groupMembersName;
                } else {
                    // Other groups are matched against their full main name, so text beyond the 20
                    // characters the adapter shows can still match.
                    groupMembersName = groupEntity.getMainName();
                }
                // The match is a plain contains check on the typed text.
                if (groupMembersName.contains(s)) {
                    GroupFragment.getSearchResults(fragment).add(groupEntity);
                }
            }
            if (GroupFragment.getSearchResults(fragment).size() > 0) {
                GroupFragment.getListView(fragment).setVisibility(View.VISIBLE);
                GroupFragment.getNoGroupLayout(fragment).setVisibility(View.GONE);
                GroupFragment.getAdapter(fragment).setItems(GroupFragment.getSearchResults(fragment));
            } else {
                GroupFragment.getListView(fragment).setVisibility(View.GONE);
                GroupFragment.getNoGroupLayout(fragment).setVisibility(View.VISIBLE);
                // The empty layout is shared with the no-groups state, so the image is set to the
                // search no-result image here.
                GroupFragment.getEmptyImage(fragment).setImageResource(R.mipmap.search_no_result);
                GroupFragment.getEmptyText(fragment).setText(String.format("未搜到“%s”的相关结果", s));
            }
        } else {
            // Empty text hides both the list and the empty layout and drops focus from the search
            // box.
            GroupFragment.getListView(fragment).setVisibility(View.GONE);
            GroupFragment.getNoGroupLayout(fragment).setVisibility(View.GONE);
            GroupFragment.getSearchEdit(fragment).clearFocus();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
