/*
 * Binds an image message into a favorites row by loading getUrl(true) into iv_image through the
 * owning FavoriteAdapter. Messages of any other type leave the row as it is.
 */
package app.chat.adapter;

import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.quarolor.data.entity.MessageEntity;
import app.ui.adapter.BaseViewHolder;

public class ImageMessageRenderer extends FavoriteAdapter.ItemBinder {
	private final FavoriteAdapter renderer;

	public ImageMessageRenderer(FavoriteAdapter renderer, int type, int layout) {
		super(type, layout);
		this.renderer = renderer;
	}

	@Override
	public void bindViewHolder(BaseViewHolder helper, FavoriteEntity entity, MessageEntity msg, int position) {
		if (msg instanceof ImageMessage) {
			ImageView imageView = (ImageView) helper.findView(R.id.iv_image);
			renderer.loadImageUrl(imageView, ((ImageMessage) msg).getUrl(true));
		}
	}
}
