/*
 * On click, opens the profile of the given user with the bubble's avatar view, unless the chat is
 * a private group.
 */
package im.ui.message.listener;

import android.content.Context;
import android.view.View;

import app.chat.export.IntentNavigator;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.im.ui.widget.message.BaseMsgRenderView;
import com.quarolor.data.entity.UserEntity;

public class UserProfileClickListener implements View.OnClickListener {
    public final BaseMsgRenderView view;
    public final Context context;
    public final UserEntity entity;

    public UserProfileClickListener(BaseMsgRenderView view, Context context, UserEntity entity) {
        this.view = view;
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The context is cast to ChatActivity without a check. In a private group the click does
        // nothing.
        ChatActivity ctx = (ChatActivity) context;
        if (!ctx.isPrivateGroup()) {
            IntentNavigator.openPersonInfo(ctx, entity.getImId(), view.avatar, entity.getcType());
        }
    }
}
