/*
 * Toggles a group of the classification list on tap, collapsing it if it is expanded and otherwise
 * expanding it without animation.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ExpandableListView;

import com.jalverix.quarolor.im.ui.activity.GroupClassificationActivity;

// ==================== GroupClassificationActivity 独立类 ====================

/** GroupClassificationActivity 列表点击监听 */
public class GroupClassificationClickListener implements ExpandableListView.OnGroupClickListener {
	@SuppressWarnings("FieldCanBeLocal")
	public final GroupClassificationActivity activity;

	public GroupClassificationClickListener(GroupClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (parent.isGroupExpanded(groupPosition)) {
			parent.collapseGroup(groupPosition);
		} else {
			parent.expandGroup(groupPosition, false);
		}
		// Returning true consumes the click, so the list's default group toggle does not run a
		// second time.
		return true;
	}
}
