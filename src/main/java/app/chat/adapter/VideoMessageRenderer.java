/*
 * Binds a video message into a favorites row. It passes both getFrame(true) and getUrl(true) to
 * the static FavoriteAdapter.loadImage for iv_image. Messages of any other type leave the row as
 * it is.
 */
package app.chat.adapter;

import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.quarolor.data.entity.MessageEntity;
import app.ui.adapter.BaseViewHolder;

public class VideoMessageRenderer extends FavoriteAdapter.ItemBinder {
	private final FavoriteAdapter renderer;

	public VideoMessageRenderer(FavoriteAdapter renderer, int type, int layout) {
		super(type, layout);
		this.renderer = renderer;
	}

	@Override
	public void bindViewHolder(BaseViewHolder helper, FavoriteEntity entity, MessageEntity msg, int position) {
		if (msg instanceof VideoMessage) {
			ImageView imageView = (ImageView) helper.findView(R.id.iv_image);
			VideoMessage iMediaContent = (VideoMessage) msg;
			FavoriteAdapter.loadImage(imageView, iMediaContent.getFrame(true), iMediaContent.getUrl(true));
		}
	}
}
