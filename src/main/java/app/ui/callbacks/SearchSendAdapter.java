/*
 * Binds one search result row for a send-target search, where each ChatSession is either a user or
 * a group. Type 1 rows are cast to UserEntity and show only an avatar and a name. Every other type
 * is cast to GroupEntity and shows a group avatar, a resolved name and a member count.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageLoader;
import app.session.proto.ChatSession;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.util.text.StringUtils;

// ==================== SearchSendActivity 独立类 ====================

/** SearchSendActivity 适配器 */
public class SearchSendAdapter extends BaseListAdapter<ChatSession> {
	@SuppressWarnings("FieldCanBeLocal")
	public final SearchSendActivity activity;

	public SearchSendAdapter(SearchSendActivity activity, Context context, List<ChatSession> list, int layoutResId) {
		super(context, list, layoutResId);
		this.activity = activity;
	}

	@Override
	public void bindItem(ItemViewHolder holder, ChatSession item, int position) {
		ChangeCircleImageView headView = holder.findView(R.id.head);
		headView.getSize();

		ChangeWordTextView nameText = holder.findView(R.id.name);
		ChangeWordTextView detailText = holder.findView(R.id.des);
		if (item.getType() == 1) {
			holder.loadImageWithOptions(R.id.head, item.getAvatar(), AppUtils.createImageOptions(true, true, R.mipmap.default_head));

			nameText.setText(((UserEntity) item).getShowName());
			detailText.setVisibility(View.GONE);
		} else {
			ImageLoader.loadGroupAvatar(headView, (GroupEntity) item);

			String avatarName = item.getMainName();
			// Group names fall back in two steps: a blank name shows the fixed group-chat label,
			// and the placeholder default_group_name is replaced by a name built from the group's
			// members.
			if (StringUtils.isEmpty(avatarName.trim())) {
				avatarName = "群聊";
			} else if ("default_group_name".equals(avatarName)) {
				avatarName = IMGroupManager.instance().getGroupMembersName(item.getImId());
			}

			nameText.setText(avatarName);

			detailText.setVisibility(View.VISIBLE);
			// The member count is the size of the member list from IMGroupManager, formatted into
			// the member string resource.
			detailText.setText(String.format(activity.getResources().getString(R.string.member),
					IMGroupManager.instance().getGroupMembers(item.getImId()).size()));
		}

		// 刷新特别效果是否完成效果
		if (holder.alpha != scale) {
			headView.onOffset(holder.alpha, scale);
			nameText.onOffset(holder.alpha, scale);
			detailText.onOffset(holder.alpha, scale);
			holder.alpha = scale;
		}
	}
}
