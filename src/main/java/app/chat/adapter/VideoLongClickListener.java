/*
 * Long-press handler for a video message. When FeatureSwitch.isRedPacket is 1 and IMMessageManager
 * reports the message can be recalled, it shows MessageLongPressPopup on the stored layout with
 * one recall item, which MenuCallback handles.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import app.call.ui3.MessageLongPressPopup;
import app.core.common.config.FeatureSwitch;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import java.util.Arrays;
import java.util.List;

public class VideoLongClickListener implements View.OnLongClickListener {
    public final MessageAdapter.MessageViewHolder owner;
    public final VideoMessage message;
    public final RelativeLayout layout;

    public VideoLongClickListener(MessageAdapter.MessageViewHolder owner, VideoMessage message, RelativeLayout layout) {
        this.owner = owner;
        this.message = message;
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View view) {
        if (FeatureSwitch.isRedPacket == 1 && IMMessageManager.instance().canBeBack(message)) {
            List<String> collect = Arrays.asList("g撤回");
            MessageLongPressPopup.show(MessageAdapter.getContext(owner.adapter), message, layout, collect, new MenuCallback(this));
        }
        // The press is consumed even when no popup was shown, so a long press never also fires a
        // click.
        return true;
    }


}
