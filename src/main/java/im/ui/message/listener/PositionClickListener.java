/*
 * Opens the location display screen for a position message through IntentNavigator when its bubble
 * is clicked.
 */
package im.ui.message.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.chat.export.IntentNavigator;

import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.ui.widget.message.PositionRenderView;
import com.quarolor.data.entity.MessageEntity;

public class PositionClickListener implements View.OnClickListener {
    public final PositionRenderView view;
    public final Context context;
    public final MessageEntity entity;
    public PositionClickListener(PositionRenderView view,Context context,MessageEntity entity){
        this.view=view;
        this.context=context;
        this.entity=entity;
    }
    @Override
    public void onClick(View v) {
        // The stored entity must be a PositionMessage and the context an Activity, because both
        // are cast without checks and a mismatch throws ClassCastException.
        PositionMessage positionMessage = (PositionMessage) entity;
        IntentNavigator.openPositionShow((Activity) context, positionMessage);
    }
}
