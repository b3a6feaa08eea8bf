package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;

import java.util.ArrayList;
import java.util.List;

import app.chat.export.ImageUtils;
import app.chat.export.TextFormatUtils;

/**
 * The recent sessions of the Messages tab: avatar, name, time of the last message, its preview
 * and the unread count; pinned sessions are shaded. A tap opens the session
 * (RecentSessionClickListener), a long press goes to the callback (pin, delete, mark read).
 */
public class RecentListAdapter extends RecyclerView.Adapter<RecentListAdapter.RecentHolder> {

    /** What the host screen does with the sessions. */
    public interface RecentItemCallback {
        /** A session was opened or changed. */
        void onRecentChanged(RecentInfo recentInfo);

        /** A session was long-pressed. */
        default void onItemLongClick(RecentInfo recentInfo) {
        }
    }

    public final Context context;
    public final RecentItemCallback callback;
    public final List<RecentInfo> items = new ArrayList<>();

    public RecentListAdapter(Context context, RecentItemCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static Context getContext(RecentListAdapter adapter) {
        return adapter.context;
    }

    public void setData(List<RecentInfo> recentInfos) {
        items.clear();
        if (recentInfos != null) {
            items.addAll(recentInfos);
        }
        notifyDataSetChanged();
    }

    public List<RecentInfo> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentHolder(LayoutInflater.from(context).inflate(R.layout.im_item_recent_session, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentHolder holder, int position) {
        RecentInfo info = items.get(position);
        // An unnamed group shows its members' names, as the other lists do.
        holder.name.setText(info.getSessionType() == 2 && IMGroupManager.DEFAULT_GROUP_NAME.equals(info.getName())
                ? IMGroupManager.instance().getGroupMembersName(info.getImId()) : info.getName());
        holder.content.setText(info.getShowContent());
        holder.time.setText(info.getUpdateTime() > 0 ? TextFormatUtils.formatSessionTime(info.getUpdateTime()) : "");
        int unread = info.getUnReadCnt();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        ImageUtils.loadImage(info.getAvatar(), holder.avatar,
                info.getSessionType() == 2 ? R.mipmap.default_group_head : R.mipmap.default_head);
        holder.itemView.setBackgroundResource(info.getTopTime() > 0 ? R.color.recent_top_bg : R.color.white);
        holder.itemView.setOnClickListener(new RecentSessionClickListener(this, info));
        holder.itemView.setOnLongClickListener(new RecentLongClickListener(this, info));
    }

    public static class RecentHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView time;
        public final TextView content;
        public final TextView unread;

        public RecentHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.contact_portrait);
            name = itemView.findViewById(R.id.shop_name);
            time = itemView.findViewById(R.id.message_time);
            content = itemView.findViewById(R.id.message_body);
            unread = itemView.findViewById(R.id.message_count_notify);
        }
    }
}
