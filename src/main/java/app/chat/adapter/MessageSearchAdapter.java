package app.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import app.chat.export.ImageUtils;
import app.chat.export.TextFormatUtils;
import app.contact.db.UserCache;

/**
 * The messages of one chat found by a search (texts, files): sender avatar and name, time and the
 * message summary with the keyword highlighted; with showHeader the first message of each day
 * has the day above it (a RecyclerView adapter). Each row carries its message as tag; a tap goes to onClick.
 */
public abstract class MessageSearchAdapter<T extends MessageEntity> extends RecyclerView.Adapter<MessageSearchAdapter.Holder>
        implements View.OnClickListener {
    public final Context context;
    public final List<T> items = new ArrayList<>();
    public final boolean showHeader;
    /** What the rows are: 0 text messages, other values files and other media. */
    public final int type;
    public String keyword = "";

    public MessageSearchAdapter(Context context, List<T> items, boolean showHeader, int type) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        this.showHeader = showHeader;
        this.type = type;
    }

    public void setData(List<T> list, String keyword) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.keyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.im_item_message_search, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        View convertView = holder.itemView;
        T msg = items.get(position);
        TextView header = convertView.findViewById(R.id.tv_header);
        String day = TextFormatUtils.formatDate(msg.getCreated() * 1000L);
        boolean firstOfDay = position == 0
                || !day.equals(TextFormatUtils.formatDate(items.get(position - 1).getCreated() * 1000L));
        header.setVisibility(showHeader && firstOfDay ? View.VISIBLE : View.GONE);
        header.setText(day);

        UserEntity sender = UserCache.getInstance().findUserAnywhere(msg.getFromId());
        ImageView avatar = convertView.findViewById(R.id.iv_avatar);
        ImageUtils.loadImage(sender == null ? null : sender.getAvatar(), avatar, R.mipmap.default_head);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(
                sender == null ? String.valueOf(msg.getFromId()) : sender.getShowName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TextFormatUtils.formatSessionTime(msg.getCreated()));
        String summary = msg.getSummary(false);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(keyword)
                ? summary : TextFormatUtils.highlightKeyword(summary, keyword));

        View content = convertView.findViewById(R.id.ll_content);
        content.setTag(msg);
        content.setOnClickListener(this);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
