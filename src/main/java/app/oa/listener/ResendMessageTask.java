/*
 * Resends the message entity held by the forward confirmation listener. It then posts a send event
 * of the OA forward type with that same entity on the default EventBus. The entity is read from
 * the holder when the task runs, not when it is built.
 */
package app.oa.listener;

import com.jalverix.quarolor.im.imservice.event.SendNewMessageEvent;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import org.greenrobot.eventbus.EventBus;

public class ResendMessageTask implements Runnable {

    private final ForwardConfirmListener holder;

    public ResendMessageTask(ForwardConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        IMMessageManager.instance().resendMessage(holder.entity);
        EventBus.getDefault().post(new SendNewMessageEvent(SendNewMessageEvent.TYPE.OA_FORWAED,
                holder.entity));
    }
}
