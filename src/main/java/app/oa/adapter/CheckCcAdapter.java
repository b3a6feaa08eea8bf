/*
 * Lists the chosen carbon-copy recipients for a CheckCcActivity. People are shown with their photo
 * and departments with a fixed icon, each with its post or description. Rows not marked "Y" get a
 * delete icon whose DeleteClickListener calls removeItem. Once the list is empty, the adapter asks
 * the activity to hide the view identified by hideTarget.
 */
package app.oa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.CheckCcActivity;
import com.jalverix.ui.frame.view.CircleImageView;

import app.chat.export.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckCcAdapter extends RecyclerView.Adapter<CheckCcAdapter.CcViewHolder> {

    /**
     * Passed back to activity.hide when the last item is removed; what it identifies is up to the
     * activity.
     */
    public int hideTarget;
    public List<SortItem> items = new ArrayList<>();

    public class CcViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameView;
        public TextView postView;
        public ImageView delIcon;

        public CcViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(com.jalverix.quarolor.R.id.title);
            postView = (TextView) itemView.findViewById(R.id.des);
            delIcon = (ImageView) itemView.findViewById(R.id.del_icon);
        }
    }

    public CheckCcActivity activity;

    public CheckCcAdapter(CheckCcActivity activity, List<SortItem> items, int hideTarget) {
        this.activity = activity;
        this.items = items;
        this.hideTarget = hideTarget;
    }

    public static CheckCcActivity getActivity(CheckCcAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CcViewHolder holder, final int position) {
        SortItem item = items.get(position);
        // Type "1" rows load a person's photo with the default head as placeholder; every other
        // type uses the department icon.
        if (item.getType().equals("1")) {
            ImageUtils.loadImage(item.getPhoto(), holder.avatar, R.mipmap.default_head);
        } else {
            holder.avatar.setImageResource(R.mipmap.oa_department);
        }
        holder.nameView.setText(item.getName());
        holder.postView.setText(item.getPost());
        // Rows whose check value is "Y" cannot be removed here.
        if ("Y".equals(item.getCheck())) {
            holder.delIcon.setVisibility(View.GONE);
        } else {
            holder.delIcon.setVisibility(View.VISIBLE);
            holder.delIcon.setOnClickListener(new DeleteClickListener(this, position));
        }
    }

    @Override
    public CcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_cc, parent, false);
        return new CcViewHolder(view);
    }

    /**
     * The range refresh rebinds the rows after the removed one, so their delete listeners capture
     * their new positions. Example: removing position 1 of 4 leaves 3 items and rebinds positions
     * 1 and 2.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
        if (items.size() == 0) {
            activity.hide(hideTarget);
        }

    }

    public List<SortItem> getItems() {
        return items;
    }

    /** The people still ticked in the list. */
    public List<SortItem> getCheckedItems() {
        return items;
    }
}
