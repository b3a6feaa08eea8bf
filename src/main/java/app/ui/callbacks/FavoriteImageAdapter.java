/*
 * Binds image entries in the favorite detail list. It shares a cached maximum image height with
 * FavoriteImageRunnable through the activity's selected-index field. On the first bind that value
 * is not positive, so the image is cleared and the runnable is posted to run after layout; it
 * measures the space, stores the height and loads the image. Later binds reuse the stored height
 * directly.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteDetailActivity;
import com.quarolor.data.entity.MessageEntity;

import app.chat.adapter.FavoriteAdapter;
import app.chat.export.ImageUtils;
import app.util2.AppContext;
import app.ui.adapter.BaseViewHolder;

import pl.droidsonroids.gif.GifImageView;

/**
 * 收藏详情中的图片条目；最大高度未知时等条目布局完成后再加载
 */
public class FavoriteImageAdapter extends FavoriteAdapter.ItemBinder {
    public final ShowFavoriteDetailActivity activity;

    public FavoriteImageAdapter(ShowFavoriteDetailActivity activity, int type, int layout) {
        super(type, layout);
        this.activity = activity;
    }

    @Override
    public void bindViewHolder(BaseViewHolder h, FavoriteEntity object, MessageEntity message, int position) {
        // Common binding runs first; the item click is then cleared so the row itself does not
        // respond to taps.
        ShowFavoriteDetailActivity.bindItemOf(activity, h, object, message);
        h.itemView.setOnClickListener(null);
        if (message instanceof ImageMessage) {
            // The delete button gets the activity's adapter as its listener and carries the
            // favorite as its tag.
            h.findView(R.id.del_tv).setOnClickListener(ShowFavoriteDetailActivity.getAdapter(activity));
            h.findView(R.id.del_tv).setTag(object);
            GifImageView imageView = h.findView(R.id.iv_image);
            if (ShowFavoriteDetailActivity.getSelectedIndex(activity) > 0) {
                imageView.setMaxHeight(ShowFavoriteDetailActivity.getSelectedIndex(activity));
                ImageUtils.loadImageResized(
                        ((ImageMessage) message).getUrl(true),
                        imageView,
                        R.mipmap.im_image_error,
                        AppContext.getScreenWidth(),
                        ShowFavoriteDetailActivity.getSelectedIndex(activity)
                );
            } else {
                // Clearing the image stops a reused view from showing an earlier picture while the
                // height is still unknown.
                imageView.setImageURI(null);
                h.itemView.post(new FavoriteImageRunnable(this, object, h, imageView, message));
            }
        }
    }
}
