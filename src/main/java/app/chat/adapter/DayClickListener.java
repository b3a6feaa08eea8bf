/*
 * Tap handler for a calendar day cell. When it holds a MessageEntity, it opens that entity's chat
 * session through IntentNavigator with a Bundle setting target_location to 0; a null entity makes
 * the tap do nothing.
 */
package app.chat.adapter;

import android.os.Bundle;
import android.view.View;

import app.chat.export.IntentNavigator;
import com.quarolor.data.entity.MessageEntity;

public class DayClickListener implements View.OnClickListener {
    public final DateMessageAdapter adapter;
    public final MessageEntity entity;
    public DayClickListener(DateMessageAdapter adapter, MessageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (entity != null) {
            Bundle bd = new Bundle();
            bd.putInt("target_location", 0);
            IntentNavigator.openChatSession(DateMessageAdapter.getContext(adapter), entity.getSessionKey(), entity, bd);
        }
    }
}
