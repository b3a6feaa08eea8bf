/*
 * Binds one friend-request row: the avatar, shown name, request remark and a state label whose
 * look and click action depend on the request state. Tapping the row goes to ApplyClickListener
 * and a long press to ApplyLongClickListener. Only state 3 makes the label an accept button.
 * AddFriendCallback2 moves a row to state 2, which renders as plain gray text.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity;
import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity.ApplyEntity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;

public class NewFriendsAdapter extends BaseListAdapter<ApplyEntity> {
    public final NewFriendsActivity activity;

    public NewFriendsAdapter(NewFriendsActivity activity, Context context, List<ApplyEntity> list, int i) {
        super(context, list, i);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ApplyEntity item, int position) {
        holder.findView(R.id.top_py_text).setVisibility(View.GONE);
        ChangeCircleImageView itemImage = (ChangeCircleImageView) holder.findView(R.id.avatar);
        itemImage.getSize();
        ImageUtils.loadImage(item.getAvatar(), itemImage, R.mipmap.default_head);
        ChangeWordTextView itemName = (ChangeWordTextView) holder.findView(R.id.name);
        itemName.setText(item.getShowName());

        ChangeWordTextView itemOther = (ChangeWordTextView) holder.findView(R.id.other);
        itemOther.setText(item.getC_apply_remark());

        TextView itemState = (TextView) holder.findView(R.id.state);
        itemState.setVisibility(View.VISIBLE);
        itemState.setText(item.getStateStr());
        // The state string must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (item.getState()) {
            case "1":
            case "2":
            // States 1, 2 and -1 clear the background and click listener that a recycled accept
            // row may still carry.
            case "-1":
                itemState.setBackground(null);
                itemState.setTextColor(activity.getResources().getColor(R.color.default_line_color));
                itemState.setOnClickListener(null);
                break;
            case "3":
                itemState.setBackground(activity.getResources().getDrawable(R.drawable.btn_bg_orange));
                itemState.setTextColor(activity.getResources().getColor(R.color.white));
                // The accept listener gets this row's position and item. Because listeners are
                // recreated on every bind, a recycled view never acts on an old row.
                itemState.setOnClickListener(new NewFriendAcceptListener( this, position, item));
                break;
            default:
                // Any other state hides the label. Each bind makes it visible again first, so a
                // recycled row shows it again when it is reused for a known state.
                holder.findView(R.id.state).setVisibility(View.GONE);
                break;
        }
        LinearLayout item_root = (LinearLayout) holder.findView(R.id.item_root);
        item_root.setOnClickListener(new ApplyClickListener(this, item));
        item_root.setOnLongClickListener(new ApplyLongClickListener(this, position));
        // The offsets are applied only when the scale has changed since this holder was last
        // bound; storing the new scale afterwards keeps the next bind from applying it twice.
        if (holder.alpha != scale) {
            itemImage.onOffset(holder.alpha, scale);
            itemName.onOffset(holder.alpha, scale);
            itemOther.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
