package app.home.popup;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses, then calls the positive listener with BUTTON_POSITIVE; it behaves exactly like
 * DialogPositiveButtonListener.
 */
public class DialogPositiveActionListener implements View.OnClickListener {
    public final ChatPanel.ButtonHandler callback;
    public final ChatPanel dialog;

    public DialogPositiveActionListener(ChatPanel.ButtonHandler callback, ChatPanel dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ChatPanel.ButtonHandler.getPositiveListener(callback).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
