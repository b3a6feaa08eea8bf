/*
 * Receives the robot list for a group and shows it by setting a new RobotListAdapter, using the
 * item_group_robot row layout, on the activity's recycler view. Each load replaces the previous
 * adapter.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.ui.activity.GroupRobotActivity;

import java.util.List;

import app.net.ValueCallback2;

// ==================== GroupRobotActivity 独立类 ====================

/** 获取机器人 */
public class GroupRobotLoadCallback extends ValueCallback2<List<RobotEntity>> {
	@SuppressWarnings("FieldCanBeLocal")
	public final GroupRobotActivity activity;

	public GroupRobotLoadCallback(GroupRobotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValue(List<RobotEntity> value) {
		GroupRobotActivity.getRecyclerView(activity)
				.setAdapter(new RobotListAdapter(this, activity, value, R.layout.item_group_robot));
	}
}
