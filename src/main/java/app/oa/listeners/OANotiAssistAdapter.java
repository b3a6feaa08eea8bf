/*
 * Binds each approval notification row. The timestamp shows only month and day when its year
 * equals the year passed in, and adds the year otherwise. The description, the photo and a click
 * handler that opens the item's detail are then set. The row's custom views are offset with the
 * adapter's scale whenever the holder's recorded alpha differs from it. The holder then stores the
 * scale, so the next bind skips the offset unless the scale changes.
 */
package app.oa.listeners;

import android.content.Context;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;
import app.util.DateUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OAApproveItem;
import com.jalverix.quarolor.oa.fragment.OANotiAssistFragment;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

public class OANotiAssistAdapter extends BaseListAdapter<OAApproveItem> {

    public final OANotiAssistFragment fragment;
    public final String currentYear;

    public OANotiAssistAdapter(OANotiAssistFragment fragment, Context context, List<OAApproveItem> items, int itemRes, String currentYear){
        super(context, items, itemRes);
        this.fragment = fragment;
        this.currentYear = currentYear;
    }

    @Override
    public void bindItem(ItemViewHolder holder, OAApproveItem item, int position) {
        ChangeRelativeLayout relativeLayout = (ChangeRelativeLayout) holder.findView(R.id.layout);
        relativeLayout.getSize();
        ChangeWordTextView message_time = (ChangeWordTextView) holder.findView(R.id.message_time);
        // getTime is parsed with Long.parseLong, so a non-numeric time throws
        // NumberFormatException during binding.
        if (currentYear.equals(DateUtils.formatTime(Long.parseLong(item.getTime()), "yyyy"))) {
            message_time.setText(DateUtils.formatTime(Long.parseLong(item.getTime()), "MM月dd日"));
        } else {
            message_time.setText(DateUtils.formatTime(Long.parseLong(item.getTime()), "yyyy年MM月dd日"));
        }
        ChangeWordTextView message_text = (ChangeWordTextView) holder.findView(R.id.message_text);
        message_text.setText(item.getDescript());
        ChangeCircleImageView message_photo = (ChangeCircleImageView) holder.findView(R.id.message_photo);
        message_photo.getSize();
        ImageUtils.loadImage(item.getPhoto(), message_photo, R.mipmap.default_head);
        ChangeWordTextView message_see = (ChangeWordTextView) holder.findView(R.id.message_see);
        holder.findView(R.id.layout).setOnClickListener(new OANotiItemClickListener(this, item));
        // scale is inherited from the adapter base. Only holders last offset under a different
        // scale run onOffset, and message_see is included even though nothing else here touches
        // it.
        if (holder.alpha != scale) {
            relativeLayout.onOffset(holder.alpha, scale);
            message_photo.onOffset(holder.alpha, scale);
            message_text.onOffset(holder.alpha, scale);
            message_time.onOffset(holder.alpha, scale);
            message_see.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
