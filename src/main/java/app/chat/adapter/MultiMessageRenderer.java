/*
 * Binds a merged multi-message favorite by delegating the row to FavoriteAdapter.bindMultiMessage.
 * Messages that are not MultiMessage instances leave the row as it is.
 */
package app.chat.adapter;

import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.quarolor.data.entity.MessageEntity;
import app.ui.adapter.BaseViewHolder;

public class MultiMessageRenderer extends FavoriteAdapter.ItemBinder {
	private final FavoriteAdapter renderer;

	public MultiMessageRenderer(FavoriteAdapter renderer, int type, int layout) {
		super(type, layout);
		this.renderer = renderer;
	}

	@Override
	public void bindViewHolder(BaseViewHolder helper, FavoriteEntity entity, MessageEntity msg, int position) {
		if (msg instanceof MultiMessage) {
			renderer.bindMultiMessage(helper, (MultiMessage) msg);
		}
	}
}
