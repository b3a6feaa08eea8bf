/*
 * Binds each group of the classification screen into a list row: avatar, member count, name
 * highlighted with the activity's search keyword, and a type tag. Groups with the placeholder
 * default name show their members' names instead, cut to 20 characters, which matches what
 * SearchTextWatcher5 searches. The scale offset is applied to the avatar and the name only when
 * the holder's stored value differs from it.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.GroupClassificationActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

import app.chat.export.ImageLoader;
import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;

public class SortItemAdapter extends BaseListAdapter<GroupEntity> {
    public final GroupClassificationActivity activity;

    public SortItemAdapter(GroupClassificationActivity activity,
                           Context context, List<GroupEntity> list, int resourceId) {
        super(context, list, resourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder,
                         final GroupEntity item, int position) {
        // The latter and check views are hidden on every row of this list.
        itemViewHolder.findView(R.id.latter).setVisibility(View.GONE);
        itemViewHolder.findView(R.id.check).setVisibility(View.GONE);
        ChangeCircleImageView imageView =
                (ChangeCircleImageView) itemViewHolder.findView(R.id.head);
        imageView.getSize();
        ImageLoader.loadGroupAvatar(imageView, item);

        // The count text is the size of the member list from IMGroupManager followed by a suffix;
        // for example, 12 members gives 12 followed by the suffix.
        itemViewHolder.setText(R.id.describle,
                (CharSequence) (IMGroupManager.instance().getGroupMembers(item.getImId()).size() + "人"));

        ChangeWordTextView nameView =
                (ChangeWordTextView) itemViewHolder.findView(R.id.name);

        // alpha records the last scale applied, so onOffset runs once per change for the avatar
        // and the name.
        if (itemViewHolder.alpha != scale) {
            imageView.onOffset(itemViewHolder.alpha, scale);
            nameView.onOffset(itemViewHolder.alpha, scale);
            itemViewHolder.alpha = scale;
        }

        String name = item.getMainName();
        if (name.equals("default_group_name")) {
            name = IMGroupManager.instance().getGroupMembersName(item.getImId());
        }

        // The cut applies to real names too, so a 25-character group name shows only its first 20
        // characters.
        name = name.length() > 20 ? name.substring(0, 20) : name;
        nameView.setText(TextFormatUtils.highlightKeyword(name,
                GroupClassificationActivity.getSearchKeyword(activity)));

        TextView tView = (TextView) itemViewHolder.findView(R.id.group_type_tv);
        // Types 1 to 4 show the type's tag on an orange background. Type 0 and every other value
        // hide the tag view.
        switch (item.gettGroupType().getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
                tView.setVisibility(View.VISIBLE);
                tView.setText(item.gettGroupType().getTag());
                tView.setBackground(activity.getResources().
                        getDrawable(R.drawable.btn_bg_orange));
                break;

            case 0:
            default:
                tView.setVisibility(View.GONE);
                break;
        }
    }
}
