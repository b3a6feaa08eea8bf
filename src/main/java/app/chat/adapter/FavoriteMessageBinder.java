package app.chat.adapter;

import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.quarolor.data.entity.MessageEntity;

import app.ui.adapter.BaseViewHolder;

/**
 * The row of a favorite text message (and the fallback row of unknown kinds): the message text,
 * links clickable, the search keyword highlighted.
 */
public class FavoriteMessageBinder extends FavoriteAdapter.ItemBinder {
    public final FavoriteAdapter adapter;

    public FavoriteMessageBinder(FavoriteAdapter adapter, int viewType, int layoutRes) {
        super(viewType, layoutRes);
        this.adapter = adapter;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FavoriteEntity favoriteEntity, MessageEntity messageEntity, int position) {
        adapter.bindTextBody(holder, messageEntity.getSummary(true), true);
    }
}
