/*
 * On a long press of an image message, shows a popup with a single recall item. The popup appears
 * only when FeatureSwitch.mode is 1 and the message manager says the message can still be
 * recalled, and ImageRecallCallback handles the choice. The long press is consumed in both cases.
 */
package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import java.util.Arrays;

import app.core.common.config.FeatureSwitch;
import app.call.ui3.MessageLongPressPopup;

public class ImageLongClickListener implements View.OnLongClickListener {

    public final MessageAdapter.MessageViewHolder owner;
    public final ImageMessage message;
    public final View view;

    public ImageLongClickListener(MessageAdapter.MessageViewHolder owner, ImageMessage messageInfo, View view) {
        this.owner = owner;
        this.message = messageInfo;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View view) {
        if(FeatureSwitch.mode == 1 && IMMessageManager.instance().canBeBack(message)){
            // This label must match the case in ImageRecallCallback exactly, or selecting it does
            // nothing.
            String[] menuItems = {"g撤回"};
            MessageLongPressPopup.show(MessageAdapter.getContext(owner.adapter),
                    message, this.view, Arrays.asList(menuItems), new ImageRecallCallback(this));
            return true;
        }
        return true;
    }
}
