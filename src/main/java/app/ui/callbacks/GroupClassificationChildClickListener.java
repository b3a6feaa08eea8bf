/*
 * Opens a group when a child row of the classified group list is tapped.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ExpandableListView;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.ui.activity.GroupClassificationActivity;

import java.util.List;

public class GroupClassificationChildClickListener implements ExpandableListView.OnChildClickListener {

    public final GroupClassificationActivity activity;

    public GroupClassificationChildClickListener(GroupClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // getGroupsByType is indexed by header position and holds one list per header; the child
        // position then picks the GroupEntity inside that list.
        GroupEntity data = (GroupEntity) ((List) GroupClassificationActivity.getGroupsByType(activity).get(groupPosition)).get(childPosition);
        GroupClassificationActivity.invokeGroupClick(activity,data);
        // Returning true marks the click as handled, so the list does not apply its own default
        // child-click behaviour.
        return true;
    }
}
