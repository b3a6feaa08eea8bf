/*
 * Long-press handler for the audio bubble, attached by bindAudio only when the message has an
 * audio path. It opens the message popup anchored at the stored view with the earpiece and speaker
 * entries, and AudioRouteListener, given this object, acts on the choice.
 */
package app.chat.message.action;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.AudioMessage;

import java.util.Arrays;

import app.call.ui3.MessageLongPressPopup;

public class AudioLongClickListener implements View.OnLongClickListener {
    public final MessageViewHolder holder;
    public final AudioMessage message;
    public final View view;
    public AudioLongClickListener(MessageViewHolder holder, AudioMessage message, View view) {
        this.holder = holder;
        this.message = message;
        this.view = view;
    }
    @Override
    public boolean onLongClick(View v) {
        String[] actions = {"k听筒", "l扬声器"};
        MessageLongPressPopup.show(holder.adapter.getContext(), message, view, Arrays.asList(actions),
                new AudioRouteListener(this));
        return true;
    }
}
