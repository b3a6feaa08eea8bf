/*
 * Confirm-button handler for the call dialog. It keeps the number given when the dialog was built
 * and, on click, asks the presenter's UI to dial it, whatever button index is reported.
 */
package ai.chat.action;

import android.content.DialogInterface;

import ai.presenter.VoicePresenter;

/**
 * 拨打电话确认对话框的点击回调
 */

public class PhoneCallClickListener implements DialogInterface.OnClickListener {
    public final AiActionHandler handler;
    public final String phone;

    public PhoneCallClickListener(AiActionHandler handler, String phone) {
        this.handler = handler;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VoicePresenter view = AiActionHandler.getView(handler);
        view.getUi().callPhone(phone);
    }
}
