package app.ui.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.CheckGroupDelActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageUtils;
import app.contact.db.UserCache;
import app.ui.adapter.BaseListAdapter;

/**
 * The members chosen for removal from a group: avatar, name and department of each (by IM id),
 * with a delete icon that takes the member off the list again.
 */
public class GroupDelMemberAdapter extends BaseListAdapter<Integer> {
    public final CheckGroupDelActivity activity;

    public GroupDelMemberAdapter(CheckGroupDelActivity activity, Context context, List<Integer> list, int layout) {
        super(context, list, layout);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, Integer item, int position) {
        UserEntity user = UserCache.getInstance().findUserAnywhere(item);
        ImageView avatar = holder.findView(R.id.avatar);
        TextView title = holder.findView(R.id.title);
        TextView des = holder.findView(R.id.des);
        if (user != null) {
            ImageUtils.loadImage(user.getAvatar(), avatar, R.mipmap.default_head);
            title.setText(user.getShowName());
            des.setText(user.getDepartment());
            des.setVisibility(TextUtils.isEmpty(user.getDepartment()) ? View.GONE : View.VISIBLE);
        } else {
            avatar.setImageResource(R.mipmap.default_head);
            title.setText(String.valueOf(item));
            des.setVisibility(View.GONE);
        }
        holder.findView(R.id.del_icon).setOnClickListener(new GroupDelItemClickListener(this, item, position));
    }
}
