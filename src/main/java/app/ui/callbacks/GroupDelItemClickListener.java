/*
 * Removes one chosen member from the group-deletion selection when its item is clicked, then
 * refreshes the screen.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.CheckGroupDelActivity;

public class GroupDelItemClickListener implements View.OnClickListener {
    
	public final GroupDelMemberAdapter owner;
	public final Integer item;
	public final int index;

	public GroupDelItemClickListener(GroupDelMemberAdapter owner, Integer item, int index) {
		this.owner = owner;
		this.item = item;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		// item is removed by value from the set, while index removes by position from the list.
		// Both must describe the same member at click time, or the two collections drift apart.
		CheckGroupDelActivity.getSelectedSet(this.owner.activity).remove(this.item);
		CheckGroupDelActivity.getSelectedList(this.owner.activity).remove(this.index);
		CheckGroupDelActivity.triggerRefresh(this.owner.activity);
	}
}
