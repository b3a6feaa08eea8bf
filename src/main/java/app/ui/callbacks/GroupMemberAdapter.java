/*
 * Binds each member row of the group manager screen: avatar, the member's name as given by the
 * group manager, a hidden description, a row click that opens the member's profile, and scale
 * handling.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.GroupManagerMemberActivity;
import com.jalverix.quarolor.view.changeview.ChangeImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageLoader;
import app.ui.adapter.BaseListAdapter;

public class GroupMemberAdapter extends BaseListAdapter<UserEntity> {
	public final GroupManagerMemberActivity activity;

	public GroupMemberAdapter(GroupManagerMemberActivity activity, Context context, List<UserEntity> list, int i) {
		super(context, list, i);

		this.activity = activity;
	}

	@Override
	public void bindItem(ItemViewHolder holder, UserEntity userEntity, int position) {
		ChangeImageView avatar = (ChangeImageView) holder.findView(R.id.group_member_avatar);
		ImageLoader.loadImage(avatar, userEntity.getAvatar());
		avatar.getSize();

		ChangeWordTextView name = (ChangeWordTextView) holder.findView(R.id.user_name);
		// The name is looked up with this group's IM id as well as the user, so the text shown
		// depends on the group too.
		name.setText(IMGroupManager.instance().getShowName(GroupManagerMemberActivity.getGroupImId(activity), userEntity));

		View des = holder.findView(R.id.des);

		des.setVisibility(View.GONE);
		// A new listener on each bind keeps the click tied to the entity now shown in this
		// recycled row.
		holder.getItemView().setOnClickListener(new AvatarClickListener(this, userEntity, avatar));

		// Unlike the other adapters, row height also follows the scale. Storing the new value
		// afterwards stops the work repeating on the next bind at the same scale.
		if (holder.alpha != this.scale) {
			holder.setHeightRatio(this.scale);
			avatar.onOffset(holder.alpha, this.scale);
			name.onOffset(holder.alpha, this.scale);
			holder.alpha = this.scale;
		}
	}

}
