/*
 * Phone-link callback that reports a tapped number to the rich-text view's click listener as a
 * "call" link action.
 */
package app.ai.view.message.listener;

import com.jalverix.quarolor.ai.v.view.message.AiMessageRichTextView;
import com.jalverix.quarolor.view.PhoneClickTextView;

public class RichTextPhoneListener implements PhoneClickTextView.PhoneClickListener {
    public final AiMessageRichTextView richTextView;

    public RichTextPhoneListener(AiMessageRichTextView richTextView) {
        this.richTextView = richTextView;
    }

    @Override
    public void onPhoneClick(String phone) {
        if (AiMessageRichTextView.getClickListener(richTextView) != null) {
            // The action name is fixed as "call", and the number is passed unchanged. Without a
            // listener the tap is dropped.
            AiMessageRichTextView.getClickListener(richTextView).onLinkAction("call", phone);
        }
    }
}
