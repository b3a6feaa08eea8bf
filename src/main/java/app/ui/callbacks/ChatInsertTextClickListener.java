package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

import app.util.RecentPopup;

/**
 * Tapping the "paste recent copy" popup puts the copied text into the chat input.
 */
public class ChatInsertTextClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final RecentPopup popup;
    public final CharSequence text;

    public ChatInsertTextClickListener(ChatActivity activity, RecentPopup popup, CharSequence text) {
        this.activity = activity;
        this.popup = popup;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        activity.appendText(text.toString());
    }
}
