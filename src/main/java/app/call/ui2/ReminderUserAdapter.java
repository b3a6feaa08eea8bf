package app.call.ui2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.fragment.ReminderListFragment;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.ImageLoader;
import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * Rows of the group member picker used to mention people: avatar, the name shown in the group
 * (with the search keyword highlighted), the letter header at the first member of each letter,
 * and the check mark while the picker is in edit mode.
 */
public class ReminderUserAdapter extends BaseListAdapter<UserEntity> {

    public final ReminderListFragment fragment;

    public ReminderUserAdapter(ReminderListFragment fragment, Context context, List<UserEntity> items, int itemLayoutRes) {
        super(context, items, itemLayoutRes);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity item, int position) {
        ImageLoader.loadImage((ImageView) holder.findView(R.id.head), item.getAvatar());
        String name = ReminderListFragment.getShowName(fragment, ReminderListFragment.getGroupId(fragment), item);
        String keyword = ReminderListFragment.getKeyword(fragment);
        TextView nameView = holder.findView(R.id.name);
        if (keyword != null && !keyword.isEmpty()) {
            nameView.setText(TextFormatUtils.highlightKeyword(name, keyword));
        } else {
            nameView.setText(name);
        }
        TextView letterView = holder.findView(R.id.latter);
        if (position == fragment.indexOfFirstChar(item.getFirstChar(), getItems())) {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(String.valueOf(item.getFirstChar()));
        } else {
            letterView.setVisibility(View.GONE);
        }
        ImageView checkView = holder.findView(R.id.check);
        if (ReminderListFragment.getEditMode(fragment)) {
            checkView.setVisibility(View.VISIBLE);
            checkView.setImageResource(item.getCheckState() == 1 ? R.mipmap.oa_pitch : R.mipmap.oa_tolerant);
        } else {
            checkView.setVisibility(View.GONE);
        }
    }
}
