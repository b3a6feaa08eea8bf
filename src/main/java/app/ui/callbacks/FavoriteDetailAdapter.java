/*
 * Binds one favorite row on the favorite detail screen. The activity's shared binding runs first,
 * then the tv_text view gets either the parsed text of a TextMessage or the message summary, with
 * web and phone links made clickable.
 */
package app.ui.callbacks;

import android.text.util.Linkify;
import android.widget.TextView;

import app.chat.adapter.FavoriteAdapter;
import app.ui.adapter.BaseViewHolder;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteDetailActivity;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.MessageEntity;

public class FavoriteDetailAdapter extends FavoriteAdapter.ItemBinder {
    public final ShowFavoriteDetailActivity activity;

    public FavoriteDetailAdapter(ShowFavoriteDetailActivity activity, int itemType, int layoutResId) {
        super(itemType, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FavoriteEntity entity, MessageEntity messageEntity, int position) {
        ShowFavoriteDetailActivity.bindItemOf(this.activity, holder, entity, messageEntity);

        if (messageEntity instanceof TextMessage) {
            String body = TextContent.parseContent(messageEntity.getContent(), true);
            TextView content = (TextView) holder.findView(R.id.tv_text);
            // The auto-link mask is set before the text because TextView applies it only when text
            // is set; setting it afterwards would leave the current text unlinked.
            content.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
            content.setLinksClickable(true);
            MessageHelper.setSpannedText(content, body);
        } else {
            // Any message that is not a TextMessage falls back to getSummary(true), shown as plain
            // text.
            String summary = messageEntity.getSummary(true);
            TextView content = (TextView) holder.findView(R.id.tv_text);
            content.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
            content.setLinksClickable(true);
            content.setText(summary);
        }
    }
}
