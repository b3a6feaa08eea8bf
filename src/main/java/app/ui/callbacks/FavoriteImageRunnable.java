/*
 * Runs after a favorite detail item has been laid out and works out how tall its image may be. It
 * stores that height in the activity's selected-index field for later binds, then loads the image
 * scaled to the screen width and that height.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteDetailActivity;
import com.quarolor.data.entity.MessageEntity;

import app.chat.export.ImageUtils;
import app.util2.AppContext;
import app.ui.adapter.BaseViewHolder;

import pl.droidsonroids.gif.GifImageView;

/**
 * 条目测量完成后计算图片最大高度并加载图片
 */
public class FavoriteImageRunnable implements Runnable {
    public final FavoriteImageAdapter outer;
    public final FavoriteEntity favorite;
    public final BaseViewHolder holder;
    public final GifImageView imageView;
    public final MessageEntity message;

    public FavoriteImageRunnable(FavoriteImageAdapter outer, FavoriteEntity object, BaseViewHolder holder, GifImageView image, MessageEntity message) {
        this.outer = outer;
        this.favorite = object;
        this.holder = holder;
        this.imageView = image;
        this.message = message;
    }

    @Override
    public void run() {
        // If the holder's view is now tagged with a different favorite, the holder was rebound
        // before this ran, so the stale work is skipped.
        if (this.favorite != holder.itemView.getTag())
            return;
        int total = ShowFavoriteDetailActivity.getRecyclerView(outer.activity).getMeasuredHeight();
        int top = holder.itemView.getMeasuredHeight();
        // The image may grow by the space the row leaves free in the list; e.g. list 1800, row 600
        // and image currently 200 give 1800 - 600 + 200 = 1400.
        ShowFavoriteDetailActivity.setSelectedIndex(outer.activity, total - top + imageView.getHeight());
        imageView.setMaxHeight(ShowFavoriteDetailActivity.getSelectedIndex(outer.activity));
        ImageUtils.loadImageResized(
                ((ImageMessage) message).getUrl(true),
                imageView,
                R.mipmap.im_image_error,
                AppContext.getScreenWidth(),
                ShowFavoriteDetailActivity.getSelectedIndex(outer.activity)
        );
    }
}
