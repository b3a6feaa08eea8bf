/*
 * Binds each row of ChooseDelActivity's chosen-user list. It shows the avatar and display name,
 * hides the description view, and hides the divider on the last row. Each row's delete icon gets a
 * ChooseDelRemoveClickListener bound to that row's user, which removes the user through the
 * activity.
 */
package app.allavik.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.ChooseDelActivity;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class ChooseDelAdapter extends BaseListAdapter<UserEntity> {

    public final ChooseDelActivity activity;

    public ChooseDelAdapter(ChooseDelActivity activity, Context context, List<UserEntity> source, int itemLayoutId) {
        super(context, source, itemLayoutId);
        // Kept so that the rows and their delete listeners can reach the activity's user list and
        // selected ids.
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity index, int position) {
        ImageView avatar = (ImageView) holder.findView(R.id.avatar);
        TextView title = (TextView) holder.findView(com.jalverix.quarolor.R.id.title);
        ImageView delIcon = (ImageView) holder.findView(R.id.del_icon);
        View line = holder.findView(R.id.line);
        View systemDescription = holder.findView(R.id.des);
        systemDescription.setVisibility(View.GONE);
        // Compares against the activity's user list, so that list is expected to be the one this
        // adapter displays. With 5 users, only position 4 loses its divider.
        if(position == ChooseDelActivity.getUserList(activity).size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        ImageUtils.loadImage(index.getAvatar(), avatar, R.mipmap.default_head);
        title.setText(index.getShowName());
        // A new listener is set on each bind, so a recycled row always deletes the user it
        // currently shows.
        delIcon.setOnClickListener(new ChooseDelRemoveClickListener(this, index));

    }
}
