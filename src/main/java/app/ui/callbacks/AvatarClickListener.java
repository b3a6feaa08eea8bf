/*
 * Opens a group member's person-info screen when that member's row is clicked. It uses the
 * activity held by the owning adapter and the member's IM id and type.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.view.changeview.ChangeImageView;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.IntentNavigator;

public class AvatarClickListener implements View.OnClickListener {
    
	public final GroupMemberAdapter adapter;
	public final UserEntity entity;
	public final ChangeImageView avatarView;

	public AvatarClickListener(GroupMemberAdapter adapter, UserEntity entity, ChangeImageView av) {
		this.adapter = adapter;
		this.entity = entity;
		this.avatarView = av;
	}

	@Override
	public void onClick(View view) {
		// The avatar view goes along with the ids, so the navigator gets the exact view shown in
		// the clicked row.
		IntentNavigator.openPersonInfo(this.adapter.activity, this.entity.getImId(), this.avatarView, this.entity.getcType());
	}
}
