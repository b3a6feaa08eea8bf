/*
 * Toggles selection of the tapped search result; when toggleSelectionStatic reports a change, it
 * refreshes the selection counter and the search list.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;
import com.quarolor.data.entity.UserEntity;

public class GroupContactItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupBuildContactActivity activity;

    public GroupContactItemClickListener(GroupBuildContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the search results directly, so it matches only while the list view
        // shows that same list.
        UserEntity selected = GroupBuildContactActivity.getSearchResults(this.activity).get(position);
        if (GroupBuildContactActivity.toggleSelectionStatic(this.activity, selected)) {
            // The counter shows newly selected count over remaining room, which is the maximum
            // minus members in the original set; for example max 500, 20 original and 3 new give (
            // 3/480 ).
            GroupBuildContactActivity.getColleagueView(this.activity).setText(
                    String.format("( %d/%d )",
                            Integer.valueOf(GroupBuildContactActivity.getNewSet3(this.activity).size()),
                            Integer.valueOf(GroupBuildContactActivity.getMaxMemberCount(this.activity) - GroupBuildContactActivity.getOriginalSet3(this.activity).size())));
            GroupBuildContactActivity.getSearchAdapter(this.activity).notifyDataSetChanged();
        }
    }
}
