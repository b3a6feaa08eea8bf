/*
 * Plays the arrow rotation when a group expands. The arrow image is looked up by its tag, which is
 * the category title at that group position, and rotated from -90° to 0° around its centre over
 * 300 ms.
 */
package app.ui.callbacks;

import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.jalverix.quarolor.im.ui.activity.GroupClassificationActivity;

/** GroupClassificationActivity */
public class GroupClassificationExpandListener implements ExpandableListView.OnGroupExpandListener {
	@SuppressWarnings("FieldCanBeLocal")
	public final GroupClassificationActivity activity;

	public GroupClassificationExpandListener(GroupClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		ImageView ivArrow = GroupClassificationActivity.getGroupListView(activity)
				.findViewWithTag(GroupClassificationActivity.getCategoryTitles(activity).get(groupPosition));
		// No image is found when the group's row is not in the view hierarchy, and then nothing
		// animates.
		if (ivArrow != null) {
			// The animation is built once, with its pivot sized to the first arrow seen, and is
			// then reused for every later expand.
			if (GroupClassificationActivity.getArrowDownAnim(activity) == null) {
				GroupClassificationActivity.setArrowDownAnim(activity,
						new RotateAnimation(-90f, 0f, ivArrow.getWidth() / 2f, ivArrow.getHeight() / 2f));
				GroupClassificationActivity.getArrowDownAnim(activity).setDuration(300);
			}
			ivArrow.startAnimation(GroupClassificationActivity.getArrowDownAnim(activity));
		}
	}
}
