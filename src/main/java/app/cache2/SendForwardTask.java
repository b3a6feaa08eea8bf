/*
 * Performs the delayed send scheduled by ForwardRouter.sendForwardMessage. When run, it passes the
 * message to the IM message manager and then posts a SendNewMessageEvent of the forward type with
 * that message on the default EventBus.
 */
package app.cache2;

import com.jalverix.quarolor.im.imservice.entity.OAForwardMessage;
import com.jalverix.quarolor.im.imservice.event.SendNewMessageEvent;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import org.greenrobot.eventbus.EventBus;

public final class SendForwardTask implements Runnable {
    public final OAForwardMessage message;

    public SendForwardTask(OAForwardMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        IMMessageManager.instance().sendOAForwardMessage(this.message);
        EventBus.getDefault().post(new SendNewMessageEvent(SendNewMessageEvent.TYPE.OA_FORWAED, this.message));
    }
}
