/*
 * Opens the detail screen of a forwarded OA message through ForwardRouter when its bubble is
 * clicked.
 */
package im.ui.message.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.cache2.ForwardRouter;

import com.jalverix.quarolor.im.imservice.entity.OAForwardMessage;
import com.jalverix.quarolor.im.ui.widget.message.OAForwardRenderView;
import com.quarolor.data.entity.MessageEntity;

public class OAForwardClickListener implements View.OnClickListener {
    public final OAForwardRenderView view;
    public final MessageEntity entity;
    public final Context context;

    public OAForwardClickListener(OAForwardRenderView view, MessageEntity entity, Context context) {
        this.view = view;
        this.entity = entity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Both casts are unchecked: the entity must be an OAForwardMessage and the context an
        // Activity, or the click throws ClassCastException.
        OAForwardMessage message = (OAForwardMessage) entity;
        ForwardRouter.openForwardedDetail((Activity) context, message);
    }
}
