package app.oa.listeners;

import android.content.Context;
import android.widget.ImageView;

import app.chat.export.ImageUtils;
import app.session.proto.ChatSession;
import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.OAForwardLatelyFragment;

import java.util.List;

/**
 * Rows of the recent-session list of the forward picker: avatar and display name of each colleague
 * or group.
 */
public class OAForwardLatelyAdapter extends BaseListAdapter<ChatSession> {

    public final OAForwardLatelyFragment fragment;

    public OAForwardLatelyAdapter(OAForwardLatelyFragment fragment, Context context, List<ChatSession> items, int itemLayoutRes) {
        super(context, items, itemLayoutRes);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ChatSession item, int position) {
        ImageView head = holder.findView(R.id.head);
        ImageUtils.loadImage(item.getAvatar(), head, R.mipmap.default_head);
        holder.setText(R.id.name, fragment.getDisplayName(item));
    }
}
