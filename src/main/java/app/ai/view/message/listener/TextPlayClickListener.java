/*
 * Play-button handler for a text message. It hands the voice animation drawable and the message
 * item to the text view's click listener as an audio action.
 */
package app.ai.view.message.listener;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import ai.bean.Message2;

import com.jalverix.quarolor.ai.v.view.message.AiMessageTextView;

public class TextPlayClickListener implements View.OnClickListener {
    public final AiMessageTextView textView;
    public final Message2 messageItem;

    public TextPlayClickListener(AiMessageTextView textView, Message2 messageItem) {
        this.textView = textView;
        this.messageItem = messageItem;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap has no effect.
        if (AiMessageTextView.getClickListener(textView) != null) {
            // The voice view's background is cast to AnimationDrawable, so that background must be
            // an animation-list drawable or the cast throws.
            AiMessageTextView.getClickListener(textView).onAudioAction((AnimationDrawable) AiMessageTextView.getVoiceAnimView(textView).getBackground(), messageItem);
        }
    }
}
