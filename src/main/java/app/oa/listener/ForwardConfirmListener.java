/*
 * Runs when the user confirms forwarding a message. It sets the recipient and message type,
 * rebuilds the session key, shows a progress dialog, and schedules a delayed resend. It then opens
 * the chat for that session and closes the picker with the forward result.
 */
package app.oa.listener;

import android.content.DialogInterface;
import android.os.Bundle;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.OAForwardSelectActivity;
import com.quarolor.data.entity.MessageEntity;
import app.chat.export.IntentNavigator;

public class ForwardConfirmListener implements DialogInterface.OnClickListener {

    public final MessageEntity entity;
    public final int toId;
    public final int msgType;
    public final String label;
    public final String remark;
    public final OAForwardSelectActivity activity;

    public ForwardConfirmListener(OAForwardSelectActivity activity, MessageEntity entity, int toId, int msgType, String label, String remark) {
        this.activity = activity;
        this.entity = entity;
        this.toId = toId;
        this.msgType = msgType;
        this.label = label;
        this.remark = remark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        entity.setToId(toId);
        // Type 1 is kept as 1; every other incoming type is stored as 17.
        if (msgType == 1) {
            entity.setMsgType(1);
        } else {
            entity.setMsgType(17);
        }
        // The session key is rebuilt only after the recipient and type have been assigned.
        entity.buildSessionKey(true);
        OAForwardSelectActivity.getProgressDialog(activity).show();

        // The resend runs 500 ms later on the shared base-activity handler, by which time the chat
        // screen below has been opened.
        BaseActivity.mHandler.postDelayed(new ResendMessageTask(this), 500);

        Bundle bundle = new Bundle();
        // The bundle flag travels with the chat-opening call together with the session key.
        bundle.putBoolean("Is_Enquire_Stay", true);
        IntentNavigator.openChat(activity, entity.getSessionKey(), bundle);
        // Finishing last hands back the label, remark, recipient and type after the chat has been
        // started.
        OAForwardSelectActivity.callFinishWithResult(activity, label, remark, toId, msgType);
    }
}
