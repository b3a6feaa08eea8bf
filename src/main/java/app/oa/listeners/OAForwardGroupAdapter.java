package app.oa.listeners;

import android.content.Context;
import android.widget.ImageView;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.oa.fragment.OAForwardGroupFragment;

import java.util.List;

/**
 * Rows of the group list of the forward picker: avatar, display name and member count.
 */
public class OAForwardGroupAdapter extends BaseListAdapter<GroupEntity> {

    public final OAForwardGroupFragment fragment;

    public OAForwardGroupAdapter(OAForwardGroupFragment fragment, Context context, List<GroupEntity> items, int itemLayoutRes) {
        super(context, items, itemLayoutRes);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, GroupEntity item, int position) {
        ImageView head = holder.findView(R.id.head);
        ImageUtils.loadImage(item.getAvatar(), head, R.mipmap.default_head);
        holder.setText(R.id.name, fragment.getDisplayName(item));
        holder.setText(R.id.count, String.format("(%d)", item.getUserCnt()));
    }
}
