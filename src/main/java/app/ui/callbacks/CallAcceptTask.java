/*
 * Delayed step posted by AudioVideoDialogClickListener: it clears the session's incoming flag,
 * then accepts the call through the activity.
 */
package app.ui.callbacks;

public class CallAcceptTask implements Runnable {
	@SuppressWarnings("FieldCanBeLocal")
	public final AudioVideoDialogClickListener listener;

	public CallAcceptTask(AudioVideoDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.callSession.setIncoming(false);
		listener.activity.onCallAccept();
	}
}
