/*
 * Adapter for a message long-press menu whose items are strings made of one leading letter
 * followed by the visible label. For each item it sets a click handler that reports the position
 * and the full string and then closes the popup. It also shows or hides a divider, displays the
 * label without its letter, and picks an icon by matching the whole string. The leading letters a
 * to l follow the same order as the icon indexes 0 to 11.
 */
package app.call.ui3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.chat.export.ImageLoader;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import com.jalverix.quarolor.R;

import java.util.List;

public final class LongPressMenuAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Both fields are read by LongPressMenuClickListener when an item is tapped.
     */
    public final MessageLongPressPopup.ItemSelectListener listener;
    public final MessageLongPressPopup popup;

    public LongPressMenuAdapter(Context context, List<String> data, int layoutRes, MessageLongPressPopup.ItemSelectListener listener, MessageLongPressPopup popup) {
        super(context, data, layoutRes);
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public void bindItem(BaseViewHolder holder, String item, int position) {
        holder.itemView.setOnClickListener(new LongPressMenuClickListener(this, position, item));
        // Only items inside complete groups of five show v_long_pop. With 7 items fullRows is 1,
        // so positions 0 to 4 show it and 5 and 6 hide it. With 10 items, every item shows it.
        int fullRows = getItemCount() / 5;
        if (position < fullRows * 5) {
            holder.findView(R.id.v_long_pop).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.v_long_pop).setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) holder.findView(R.id.iv_long_pop);
        // Drops the leading letter, so "c回复" displays as 回复; the item must be at least one
        // character long.
        holder.setText(R.id.tv_long_pop, (CharSequence) item.substring(1));
        // The whole string, letter included, selects the icon index. An unmatched string keeps -1
        // and sets no image, so a reused holder keeps its previous icon.
        int icon = -1;
        switch (item) {
            case "a转发": {
                icon = 0;
                break;
            }
            case "b复制": {
                icon = 1;
                break;
            }
            case "c回复": {
                icon = 2;
                break;
            }
            case "d收藏": {
                icon = 3;
                break;
            }
            case "e多选": {
                icon = 4;
                break;
            }
            case "f添加表情": {
                icon = 5;
                break;
            }
            case "g撤回": {
                icon = 6;
                break;
            }
            case "h群机器人": {
                icon = 7;
                break;
            }
            case "i诺铃": {
                icon = 8;
                break;
            }
            case "j删除": {
                icon = 9;
                break;
            }
            case "k听筒": {
                icon = 10;
                break;
            }
            case "l扬声器": {
                icon = 11;
                break;
            }
        }
        // Maps each index from the first switch to its mipmap icon, loaded through ImageLoader.
        switch (icon) {
            case 0: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_forward);
                break;
            }
            case 1: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_copy);
                break;
            }
            case 2: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_reply);
                break;
            }
            case 3: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_favorite);
                break;
            }
            case 4: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_multi_select);
                break;
            }
            case 5: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_to_emotion);
                break;
            }
            case 6: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_cancel);
                break;
            }
            case 7: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_robot);
                break;
            }
            case 8: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.to_allavik);
                break;
            }
            case 9: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_delete);
                break;
            }
            case 10: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_receiver);
                break;
            }
            case 11: {
                ImageLoader.loadResourceImage(imageView, R.mipmap.long_speaker);
                break;
            }
        }
    }
}
