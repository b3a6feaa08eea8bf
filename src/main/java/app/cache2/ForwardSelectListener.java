/*
 * Runs when a person is chosen in the forward popup. It first closes and forgets the popup, then
 * either posts the server-side forward through ForwardManager.sendForwardOf or sends the IM
 * forward message directly.
 */
package app.cache2;

import android.content.Intent;

import app.invoice.dialog.PersonSelectDialog;

public class ForwardSelectListener implements PersonSelectDialog.Callback {
    public final ForwardManager owner;
    public final Intent intent;
    public final int toImid;
    public final String userIds;

    public ForwardSelectListener(ForwardManager owner, Intent intent, int toImid, String userIds) {
        this.owner = owner;
        this.intent = intent;
        this.toImid = toImid;
        this.userIds = userIds;
    }

    @Override
    public void onSelect(String value) {
        if (ForwardManager.getPopup(owner) != null && ForwardManager.getPopup(owner).isShowing()) {
            ForwardManager.getPopup(owner).dismiss();
            ForwardManager.setPopup(owner, null);
        }

        // Only the value "授权" takes the server route, using the code captured when the popup was
        // created as userIds. Every other value sends with the toImid and messageType extras of
        // the intent.
        if (value.equals("授权")) {
            ForwardManager.sendForwardOf(owner, intent, toImid, userIds);
        } else {
            ForwardRouter.sendForwardMessage(ForwardManager.getContext(owner), ForwardManager.getForwardContent(owner), intent.getIntExtra("toImid", 0), intent.getIntExtra("messageType", 0));
        }
    }
}
