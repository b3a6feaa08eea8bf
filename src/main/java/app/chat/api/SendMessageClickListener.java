/*
 * Dialog button handler that forwards a message to a chosen chat session: it retargets the message
 * to the session's IM id, sets message type 1 when the session type is 1 and 17 otherwise,
 * rebuilds its session key, schedules a delayed resend on the main thread, and returns the message
 * as an OK result before finishing. The static ChooseSendActivity.sourceId changes the follow-up:
 * with 1, no toast is shown and the chat is opened with an "Is_Enquire_Stay" flag.
 */
package app.chat.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.chat.export.IntentNavigator;
import app.session.proto.ChatSession;
import app.session.proto.SessionKeys;
import app.util2.AppUtils;

import com.jalverix.quarolor.im.imservice.entity.ShareMessage;
import com.jalverix.quarolor.im.ui.activity.ChooseSendActivity;
import com.quarolor.data.entity.MessageEntity;

public class SendMessageClickListener implements DialogInterface.OnClickListener {
    public final ImActionController owner;
    public final MessageEntity msgEntity;
    public final ChatSession target;
    public final Activity activity;

    public SendMessageClickListener(ImActionController owner, MessageEntity msgEntity, ChatSession target, Activity activity) {
        this.owner = owner;
        this.msgEntity = msgEntity;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        msgEntity.setToId(target.getImId());
        if (target.getType() == 1) {
            msgEntity.setMsgType(1);
        } else {
            msgEntity.setMsgType(17);
        }
        msgEntity.buildSessionKey(true);
        new Handler(Looper.getMainLooper()).postDelayed(new ResendMessageTask(this), 500);
        if(ChooseSendActivity.sourceId!=1) {
            AppUtils.showInfoToast(activity, "已发送");
        }
        if (msgEntity instanceof ShareMessage) {
            // A ShareMessage also opens the target chat, by a key built from the target's id and
            // type; with sourceId 1 a second chat opening follows.
            IntentNavigator.openChat(activity, SessionKeys.buildSessionKey(target.getImId(), target.getType()));
        }
        if(ChooseSendActivity.sourceId==1){
            Bundle bundle=new Bundle();
            bundle.putBoolean("Is_Enquire_Stay", true);
            IntentNavigator.openChat(activity, msgEntity.getSessionKey(), bundle);

        }

        Intent intent = new Intent();
        intent.putExtra("STATE", 1);
        intent.putExtra("message_entity", msgEntity);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
