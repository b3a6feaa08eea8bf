/*
 * Binds emoji items for the default emoji set screen's grid. Each cell is made a square of
 * itemSize. The selection tag shows only while the activity is editing. The image is loaded
 * resized to the cell with a default placeholder. The tag is checked when the emoji's id is a key
 * in the activity's selected map.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TEmoBean;
import com.jalverix.quarolor.im.ui.activity.DefEmoSetActivity;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class EmoGridAdapter extends BaseRecyclerAdapter<TEmoBean> {

    public final DefEmoSetActivity activity;
    public final int itemSize;

    public EmoGridAdapter(DefEmoSetActivity activity, Context context, List<TEmoBean> data, int itemLayout, int itemSize) {
        super(context, data, itemLayout);
        this.activity = activity;
        this.itemSize = itemSize;
    }

    @Override
    public void bindItem(BaseViewHolder holder, TEmoBean emo, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The layout params are set only when a side differs, so a recycled cell that is already
        // itemSize square does not trigger a new layout request. For example, with itemSize 200
        // and params of 200x200 the call is skipped.
        if (params.width != itemSize || params.height != itemSize) {
            params.width = params.height = itemSize;
            holder.itemView.setLayoutParams(params);
        }

        ImageView icon = (ImageView) holder.findView(R.id.iv_select_tag);
        // INVISIBLE rather than GONE keeps the tag's space, so the cell layout does not shift when
        // editing is toggled.
        icon.setVisibility(DefEmoSetActivity.isEditing(activity) ? View.VISIBLE : View.INVISIBLE);
        GifImageView iv = (GifImageView) holder.findView(com.jalverix.quarolor.R.id.image);
        ImageUtils.loadImageResized(emo.url, iv, R.drawable.default_photo,
                itemSize, itemSize);

        // Both branches set an image, so a recycled view never keeps the checked state of the
        // emoji it showed before.
        if (DefEmoSetActivity.getSelectedEmos(activity).containsKey(emo.id)) {
            icon.setImageResource(R.drawable.pic_checked);
        } else {
            icon.setImageResource(R.drawable.pic_unchecked);
        }
    }
}
