/*
 * Resends the message held by a SendMessageClickListener, choosing the path by its runtime type. A
 * ShareMessage resends each inner message and posts one SHARE event per message. A
 * MultipleSendMessage passes its whole list to sendOneByOne and posts no event here. Any other
 * entity is resent directly and followed by a FORWAED event.
 */
package app.chat.api;

import com.jalverix.quarolor.im.imservice.entity.MultipleSendMessage;
import com.jalverix.quarolor.im.imservice.entity.ShareMessage;
import com.jalverix.quarolor.im.imservice.event.SendNewMessageEvent;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.quarolor.data.entity.MessageEntity;

import org.greenrobot.eventbus.EventBus;

public class ResendMessageTask implements Runnable {

    /**
     * msgEntity is read from this holder when run() executes, not when the task is built.
     */
    public final SendMessageClickListener holder;

    public ResendMessageTask(SendMessageClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.msgEntity instanceof ShareMessage) {
            for (MessageEntity messageEntity : ((ShareMessage) holder.msgEntity).getMsgList()) {
                IMMessageManager.instance().resendMessage(messageEntity);
                // One event is posted per inner message, each right after its own resend call.
                EventBus.getDefault().post(new SendNewMessageEvent(SendNewMessageEvent.TYPE.SHARE, messageEntity));
            }
        } else if (holder.msgEntity instanceof MultipleSendMessage) {
            // The manager handles the ordering of the list; no SendNewMessageEvent is posted on
            // this branch.
            IMMessageManager.instance().sendOneByOne((((MultipleSendMessage) holder.msgEntity).getMsgList()));
        } else {
            IMMessageManager.instance().resendMessage(holder.msgEntity);
            EventBus.getDefault().post(new SendNewMessageEvent(SendNewMessageEvent.TYPE.FORWAED, holder.msgEntity));
        }
    }
}
