/*
 * Shows a list of pending applications: each row displays the applicant's photo, name, mobile
 * number and time, with agree and reject buttons. getView reuses rows through a view holder kept
 * in the row's tag, and on every bind it attaches new click listeners that carry that row's item
 * and position. Those listeners call the ApplyActionListener held here. The host then edits the
 * shared list with updateItems or removeItem and refreshes the list view itself.
 */
package app.authorize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chat.export.ImageUtils;
import app.mine.callback.ApplyActionListener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.struct.TApplyItem;
import com.jalverix.ui.frame.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核申请列表
 */

public class ApplyAdapter extends BaseAdapter {

    private Context context;
    private List<TApplyItem> items = new ArrayList<>();
    private ApplyActionListener listener;

    public ApplyAdapter(Context context, List<TApplyItem> items, ApplyActionListener list) {
        this.context = context;
        // Keeps the caller's list object rather than a copy, so changes made through updateItems
        // or removeItem are also seen by the caller, and the initial empty list is dropped.
        this.items = items;
        this.listener = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TApplyItem item = items.get(position);
        ApplyViewHolder holder;

        // A null convertView means no row is free for reuse, so one is inflated and its holder is
        // stored in the tag; a reused row already carries its holder there.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_apply, parent, false);
            holder = new ApplyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ApplyViewHolder) convertView.getTag();
        }
        ImageUtils.loadImage(item.getcPhoto(), holder.avatarView, R.mipmap.default_head);
        holder.nameView.setText(item.getCname());
        holder.phoneView.setText(item.getCmobile());
        holder.timeView.setText(item.getDttime());
        // Listeners are rebuilt on each bind because a recycled row now shows a different item and
        // position.
        holder.agreeButton.setOnClickListener(new ApplyAgreeListener(this, item, position));
        holder.rejectButton.setOnClickListener(new ApplyRejectListener(this, item, position));
        return convertView;
    }

    /**
     * 更新申请列表数据
     *
     * @param type 为 1 时先清空原有数据
     * @param list 追加的数据
     */
    public void updateItems(int type, List<TApplyItem> list) {
        // Any type other than 1 appends to the current rows. Nothing here notifies the list view,
        // so the caller must refresh it.
        if (type == 1) {
            items.clear();
        }
        items.addAll(list);
    }

    /**
     * 删除数据（id 与该位置的数据一致时）
     */
    public void removeItem(int position, String id) {
        // The id check guards against a position that no longer points at the same applicant, for
        // example after an earlier removal shifted the rows; a mismatch leaves the list unchanged.
        // The position must be in range and the id non-null.
        if (id.equals(items.get(position).getCid())) {
            items.remove(position);
        }
    }

    class ApplyViewHolder {
        View itemView;
        CircleImageView avatarView;
        TextView nameView;
        TextView phoneView;
        TextView timeView;
        TextView agreeButton;
        TextView rejectButton;

        public ApplyViewHolder(View view) {
            itemView = view;
            avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.name);
            phoneView = (TextView) view.findViewById(R.id.phone);
            timeView = (TextView) view.findViewById(com.jalverix.util.R.id.time);
            agreeButton = (TextView) view.findViewById(R.id.tv_apply_yes);
            rejectButton = (TextView) view.findViewById(R.id.tv_apply_no);
        }
    }

    public Context getContext() {
        return context;
    }

    protected ApplyActionListener getListener() {
        return listener;
    }
}
