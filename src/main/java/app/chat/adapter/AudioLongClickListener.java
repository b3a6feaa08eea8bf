/*
 * Long-press handler for an audio message. It shows MessageLongPressPopup on the view given at
 * construction with two audio-route items, and hands the choice to an AudioMenuCallback that reads
 * this listener's holder.
 */
package app.chat.adapter;

import android.view.View;

import app.call.ui3.MessageLongPressPopup;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;

import java.util.Arrays;
import java.util.List;

public class AudioLongClickListener implements View.OnLongClickListener {
    public final MessageAdapter.MessageViewHolder owner;
    public final AudioMessage message;
    public final View view;

    public AudioLongClickListener(MessageAdapter.MessageViewHolder owner,AudioMessage item, View view) {
        this.owner=owner;
        this.message = item;
        this.view=view;
    }

    @Override
    public boolean onLongClick(View pressedView) {
        List<String> collect = Arrays.asList("k听筒", "l扬声器");
        MessageLongPressPopup.show(MessageAdapter.getContext(owner.adapter), message, view, collect, new AudioMenuCallback(this));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
