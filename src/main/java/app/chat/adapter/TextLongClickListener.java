/*
 * A long press on a text message marks the adapter active and shows a popup with a copy item, plus
 * a recall item when FeatureSwitch.mode is 1 and the message can still be recalled.
 * TextMenuItemListener handles the choice.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import java.util.Arrays;

import app.core.common.config.FeatureSwitch;
import app.call.ui3.MessageLongPressPopup;

public class TextLongClickListener implements View.OnLongClickListener {

    public final MessageAdapter.MessageViewHolder owner;
    public final TextMessage message;
    public final TextView textView;

    public TextLongClickListener(MessageAdapter.MessageViewHolder owner, TextMessage message, TextView textView) {
        this.owner = owner;
        this.message = message;
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View view) {
        // Set before the popup opens, so ChatTouchListener sees the flag on the following
        // ACTION_UP and consumes that release.
        MessageAdapter.setActive(owner.adapter, true);
        String[] menuItems = FeatureSwitch.mode == 1 && IMMessageManager
                .instance().canBeBack(message) ? new String[]{"b复制", "g撤回"} : new String[]{"b复制"};
        MessageLongPressPopup.show(MessageAdapter.getContext(owner.adapter),
                message, textView, Arrays.asList(menuItems), new TextMenuItemListener(this));
        // The long press is left unconsumed; the active flag alone is what stops the release from
        // being handled further.
        return false;
    }
}
