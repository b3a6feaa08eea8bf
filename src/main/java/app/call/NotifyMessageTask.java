/*
 * Runnable that holds one notify message and passes it to the call manager's handler when it runs,
 * so processing can be deferred.
 */
package app.call;

import com.jalverix.quarolor.im.imservice.entity.NotifyMessage;

public class NotifyMessageTask implements Runnable {
	public final CallManager manager;
	public final NotifyMessage message;

	public NotifyMessageTask(CallManager manager, NotifyMessage message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
	public void run() {
		manager.handleNotifyMessage(message);
	}
}
