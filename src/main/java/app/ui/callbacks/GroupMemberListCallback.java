/*
 * Rebuilds the member list of the group-building screen when users load. It fills the full list,
 * marks each user's check state and sorts by pinyin. It then updates the count label, copies the
 * result into the displayed list and refreshes the adapter.
 */
package app.ui.callbacks;

import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.download.FinishCallback;

public class GroupMemberListCallback implements FinishCallback<List<UserEntity>> {
    
	public final GroupBuildCompanyActivity activity;

	public GroupMemberListCallback(GroupBuildCompanyActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void finish(List<UserEntity> users) {
		GroupBuildCompanyActivity.getAllUsers(this.activity).clear();
		GroupBuildCompanyActivity.getAllUsers(this.activity).addAll(users);

		for (UserEntity entity : GroupBuildCompanyActivity.getAllUsers(this.activity)) {
			// New picks win over existing members: 1 for newly chosen, 2 for already in the group,
			// 0 for neither.
			if (GroupBuildCompanyActivity.getNewSet(this.activity).contains(entity.getImId())) {
				entity.setCheckState(1);
			} else if (GroupBuildCompanyActivity.getOriginalSet(this.activity).contains(entity.getImId())) {
				entity.setCheckState(2);
			} else {
				entity.setCheckState(0);
			}
		}

		Collections.sort(GroupBuildCompanyActivity.getAllUsers(this.activity), UserEntity.getPyComparator());

		TextView countText = GroupBuildCompanyActivity.getCountText(this.activity);
		// The English locale keeps the digits ASCII whatever the device language.
		Locale locale = Locale.ENGLISH;
		Object[] args = new Object[2];
		// The label reads selected over selectable, e.g. 3 new picks, 20 total and 5 existing
		// members give "( 3/15 )".
		args[0] = Integer.valueOf(GroupBuildCompanyActivity.getNewSet(this.activity)
				.size());
		args[1] = Integer.valueOf(GroupBuildCompanyActivity.getTotalSize(this.activity)
				- GroupBuildCompanyActivity.getOriginalSet(this.activity)
				.size());
		String size = String.format(locale, "( %d/%d )", args);
		countText.setText(size);

		// The displayed list is filled only after marking and sorting, so the adapter sees the
		// final order and states.
		GroupBuildCompanyActivity.getDisplayedUsers(this.activity).clear();
		GroupBuildCompanyActivity.getDisplayedUsers(this.activity).addAll(GroupBuildCompanyActivity.getAllUsers(this.activity));
		GroupBuildCompanyActivity.getAdapter(this.activity).notifyDataSetChanged();
	}
}
