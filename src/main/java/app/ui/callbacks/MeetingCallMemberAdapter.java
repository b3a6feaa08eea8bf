/*
 * Binds each meeting call member cell to its avatar view. A null entity shows the default head
 * image. An entity whose IM id is -1 gets the ellipsis dot drawable as its background. Any other
 * entity loads its avatar through the image helper, with the default head passed along.
 */
package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.MeetingCallActivity;
import com.jalverix.ui.frame.view.CircleImageView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class MeetingCallMemberAdapter extends BaseRecyclerAdapter<UserEntity> {
    public final MeetingCallActivity activity;

    public MeetingCallMemberAdapter(MeetingCallActivity activity, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, UserEntity entity, int position) {
        CircleImageView avatarView = (CircleImageView) holder.findView(R.id.item_avatar);
        if (entity != null) {
            if (entity.getImId() == -1) {
                // This sets the background rather than the image, so the view's image is left as
                // it was.
                avatarView.setBackground(activity.getResources().getDrawable(R.drawable.ellipsis_dot));
            } else {
                ImageUtils.loadImage(entity.getAvatar(), avatarView, R.mipmap.default_head);
            }
        } else {
            avatarView.setImageResource(R.mipmap.default_head);
        }
    }
}
