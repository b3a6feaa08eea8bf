/*
 * Opens the profile of the person on a contact card message. It looks the card's IM id up in the
 * local user cache and falls back to opening by phone when the cache has no match.
 */
package im.ui.message.listener;

import android.app.Activity;
import android.view.View;

import app.chat.export.IntentNavigator;
import app.contact.db.UserCache;

import com.jalverix.quarolor.im.ui.widget.message.CardRenderView;
import com.quarolor.data.entity.UserEntity;

public class CardClickListener implements View.OnClickListener {
    public final CardRenderView view;
    public CardClickListener(CardRenderView view){
        this.view=view;
    }
    @Override
    public void onClick(View v) {
        // The cache is searched by the text form of the IM id, so the numeric id is converted
        // first.
        String id = String.valueOf(CardRenderView.getCardContent(view).getCardimid());
        UserEntity entity = UserCache.getInstance().findUserByIdText(id);
        // A cached user opens by IM id with the card's avatar view. Otherwise the card's phone,
        // name and user id are passed. Both branches cast the view's context to Activity.
        if (entity != null) {
            IntentNavigator.openPersonInfo((Activity) view.getContext(),
                    entity.getImId(),
                    CardRenderView.getAvatarView(view),
                    entity.getcType());
        } else {
            IntentNavigator.openPersonInfoByPhone((Activity) view.getContext(),
                    CardRenderView.getCardContent(view).getCardmobile(),
                    CardRenderView.getCardContent(view).getCardname(),
                    CardRenderView.getCardContent(view).getCarduserid());
        }
    }
}
