package app.home.popup;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses, then calls the negative listener with BUTTON_NEGATIVE; it behaves exactly like
 * DialogNegativeButtonListener.
 */
public class DialogNegativeActionListener implements View.OnClickListener {
    public final ChatPanel.ButtonHandler callback;
    public final ChatPanel dialog;

    public DialogNegativeActionListener(ChatPanel.ButtonHandler callback, ChatPanel dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ChatPanel.ButtonHandler.getNegativeListener(callback).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
