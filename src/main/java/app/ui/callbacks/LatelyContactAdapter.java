/*
 * Binds recent-contact rows. Each row hides the letter, department and description views, sets a
 * check icon from the item's check state, loads the avatar with a default image and shows the
 * display name. The remark view gets no text here, only the scale update.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.LatelyContactActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;

public class LatelyContactAdapter extends BaseListAdapter<UserEntity> {
    public final LatelyContactActivity activity;

    public LatelyContactAdapter(LatelyContactActivity activity, Context context, List<UserEntity> items, int layoutResourceId) {
        super(context, items, layoutResourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity item, int position) {
        holder.findView(R.id.latter).setVisibility(View.GONE);
        holder.findView(R.id.depart).setVisibility(View.GONE);
        ImageView check = (ImageView) holder.findView(R.id.check);
        // States 0, 1 and 2 map to three icons; any other value leaves whatever icon a recycled
        // row already had.
        switch (item.getCheckState()) {
            case 0:
                check.setImageResource(R.mipmap.oa_tolerant);
                break;
            case 1:
                check.setImageResource(R.mipmap.oa_pitch);
                break;
            case 2:
                check.setImageResource(R.mipmap.oa_check_always);
                break;
        }
        ChangeCircleImageView head = (ChangeCircleImageView) holder.findView(R.id.head);
        head.getSize();
        ImageUtils.loadImage(item.getAvatar(), head, R.mipmap.default_head);
        ChangeWordTextView name = (ChangeWordTextView) holder.findView(R.id.name);
        ChangeWordTextView remark = (ChangeWordTextView) holder.findView(R.id.remark);
        name.setText(item.getShowName());
        holder.findView(R.id.describle).setVisibility(View.GONE);
        // The holder keeps, in alpha, the scale it was last bound at. Only on a mismatch are head,
        // name and remark given the old and new values, so a scale change reaches each recycled
        // row once.
        if (holder.alpha != scale) {
            head.onOffset(holder.alpha, scale);
            name.onOffset(holder.alpha, scale);
            remark.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
