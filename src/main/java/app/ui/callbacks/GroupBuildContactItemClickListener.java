/*
 * Toggles a contact's selection when a row of the group-building list is tapped, then refreshes
 * the selection counter and the list.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;
import com.quarolor.data.entity.UserEntity;

public class GroupBuildContactItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupBuildContactActivity activity;

    public GroupBuildContactItemClickListener(GroupBuildContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView av, View view, int i, long l) {
        // position 0 is the list header
        if (i - 1 >= GroupBuildContactActivity.getAllUsers(activity).size() ||
                i == 0) {
            return;
        }
        // Row i maps to user i - 1; for example, row 3 reads index 2.
        UserEntity entity = (UserEntity) GroupBuildContactActivity.getAllUsers(activity).get(i - 1);
        // The counter and list refresh only when the toggle reports a change.
        if (GroupBuildContactActivity.toggleSelectionStatic(activity, entity)) {
            // The shown limit excludes existing members: a maximum of 200 with 5 original members
            // and 3 new picks reads ( 3/195 ).
            int maxMembers = GroupBuildContactActivity.getMaxMemberCount(activity) - GroupBuildContactActivity.getOriginalSet3(activity).size();
            GroupBuildContactActivity.getColleagueView(activity).setText(String.format("( %d/%d )", GroupBuildContactActivity.getNewSet3(activity).size(), maxMembers));
            GroupBuildContactActivity.getContactAdapter(activity).notifyDataSetChanged();
        }
    }
}
