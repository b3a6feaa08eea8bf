/*
 * Runnable that resends the host listener's message through the IM message manager and then posts
 * a SendNewMessageEvent of type RECOMMOND with that message on the default EventBus, so
 * subscribers learn of the resend.
 */
package app.chat.api;

import com.jalverix.quarolor.im.imservice.event.SendNewMessageEvent;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import org.greenrobot.eventbus.EventBus;

public class ResendMessageTask2 implements Runnable {
    public final SendCardClickListener host;

    public ResendMessageTask2(SendCardClickListener host) {
        this.host = host;
    }

    @Override
    public void run(){
        IMMessageManager.instance().resendMessage(host.message);
        EventBus.getDefault().post(new SendNewMessageEvent(SendNewMessageEvent.TYPE.RECOMMOND,host.message));
    }
}
