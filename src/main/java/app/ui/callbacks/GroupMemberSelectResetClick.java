/*
 * Leaves search mode on the member selection screen. It clears the query and the no-result view,
 * hides the keyboard, brings back the search bar and the full member list, and resets the adapter.
 */
package app.ui.callbacks;

import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;

public class GroupMemberSelectResetClick implements android.view.View.OnClickListener {
    public final GroupMemberSelectActivity activity;

    public GroupMemberSelectResetClick(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupMemberSelectActivity.getSearchEdit(activity).setText("");
        GroupMemberSelectActivity.getNoSearchResultLayout(activity).setVisibility(View.GONE);
        AppUtils.hideKeyboard(activity);
        GroupMemberSelectActivity.getSearchLayout(activity).setVisibility(View.VISIBLE);
        GroupMemberSelectActivity.getSearchContainer(activity).setVisibility(View.GONE);
        GroupMemberSelectActivity.getMemberListView(activity).setVisibility(View.VISIBLE);
        // The adapter's keyword is cleared and its members reset to the full group list before a
        // single notifyDataSetChanged, so the list redraws once with both changes.
        GroupMemberSelectActivity.getMemberAdapter(activity).setKeyword("");
        GroupMemberSelectActivity.getMemberAdapter(activity).setMembers(GroupMemberSelectActivity.getGroupMembers2(activity));
        GroupMemberSelectActivity.getMemberAdapter(activity).notifyDataSetChanged();
    }
}
