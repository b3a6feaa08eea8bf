/*
 * Binds one row of the choose-send session list. It sets the background from the stored session's
 * pinned state, then an avatar, name and member count that differ for user and group rows, and
 * finally the scale offset of the row's views. The row content comes from the ChatSession passed
 * in, while the pin state is looked up separately by session key through IMSessionManager.
 */
package app.ui.callbacks;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.chat.export.ImageLoader;
import app.session.proto.ChatSession;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.util.text.StringUtils;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.ui.activity.ChooseSendActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class ChooseSendSessionAdapter extends BaseListAdapter<ChatSession> {
    public final ChooseSendActivity activity;

    public ChooseSendSessionAdapter(ChooseSendActivity activity, Context context, List<ChatSession> data, int layoutResId) {
        super(context, data, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ChatSession data, int pos) {
        // If no stored session matches the key, the background is left as it was.
        SessionEntity session = IMSessionManager.instance().findSession(data.getSessionKey());
        if (session != null) {
            // A positive top time marks a pinned session, which gets a flat highlight colour; any
            // other session gets the clickable item drawable.
            if (session.getTopTime() > 0) {
                holder.getItemView().setBackgroundColor(Color.parseColor("#f3f2f7"));
            } else {
                holder.getItemView().setBackground(activity.getResources().getDrawable(R.drawable.item_click_background));
            }
        }

        ChangeCircleImageView avatarView = (ChangeCircleImageView) holder.findView(R.id.head);
        avatarView.getSize();

        ChangeWordTextView text_name = (ChangeWordTextView) holder.findView(R.id.name);
        ChangeWordTextView text_des = (ChangeWordTextView) holder.findView(R.id.des);

        String name = data.getMainName();
        // Type 1 rows are treated as single users and cast to UserEntity. Every other type is cast
        // to GroupEntity, so the data object must really be of that class.
        if (data.getType() == 1) {
            holder.loadImageWithOptions(R.id.head, data.getAvatar(), AppUtils.createImageOptions(true, true, R.mipmap.default_head));
            text_name.setText(((UserEntity) data).getShowName());
            text_des.setVisibility(View.GONE);
        } else {
            ImageLoader.loadGroupAvatar(avatarView, (GroupEntity) data);
            // A group name that is empty after trimming falls back to a fixed label. The
            // placeholder default_group_name is replaced by the members' names from
            // IMGroupManager.
            if (StringUtils.isEmpty(name.trim())) {
                name = "群聊";
            } else if ("default_group_name".equals(name)) {
                name = IMGroupManager.instance().getGroupMembersName(data.getImId());
            }
            text_name.setText(name);
            text_des.setVisibility(View.VISIBLE);
            // The member count is the current size of the group's member list, formatted into the
            // member string resource.
            text_des.setText(String.format(activity.getResources().getString(R.string.member),
                    IMGroupManager.instance().getGroupMembers(data.getImId()).size()));
        }
        // holder.alpha records the scale last applied to this row, so offsets run only when the
        // adapter's scale has changed since then. For example, a recycled row that stored 1.0
        // while scale is now 1.2 gets onOffset(1.0, 1.2) on all three views, and then stores 1.2.
        if (holder.alpha != scale) {
            avatarView.onOffset(holder.alpha, scale);
            text_name.onOffset(holder.alpha, scale);
            text_des.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
