/*
 * Binds video entries in the favorite detail list. Common item binding runs first and row clicks
 * are cleared. Then, for video messages only, the delete button is wired to the activity's adapter
 * with the favorite as its tag, and the thumbnail is loaded.
 */
package app.ui.callbacks;

import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteDetailActivity;
import com.quarolor.data.entity.MessageEntity;

import app.chat.adapter.FavoriteAdapter;
import app.ui.adapter.BaseViewHolder;

/**
 * 收藏详情中的视频条目
 */
public class FavoriteVideoAdapter extends FavoriteAdapter.ItemBinder {
    public final ShowFavoriteDetailActivity activity;

    public FavoriteVideoAdapter(ShowFavoriteDetailActivity activity, int type, int layout) {
        super(type, layout);
        this.activity = activity;
    }

    @Override
    public void bindViewHolder(BaseViewHolder h, FavoriteEntity object, MessageEntity message, int position) {
        ShowFavoriteDetailActivity.bindItemOf(activity, h, object, message);
        h.itemView.setOnClickListener(null);
        if (message instanceof VideoMessage) {
            h.findView(R.id.del_tv).setOnClickListener(ShowFavoriteDetailActivity.getAdapter(activity));
            h.findView(R.id.del_tv).setTag(object);
            ImageView imageView = h.findView(R.id.iv_image);
            VideoMessage img = (VideoMessage) message;
            // Loading goes through the shared static loader, which is given both the frame URL and
            // the video URL.
            FavoriteAdapter.loadImage(imageView, img.getFrame(true), img.getUrl(true));
        }
    }
}
