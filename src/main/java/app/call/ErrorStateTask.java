/*
 * Runnable that ends the call with a stored result, so the quit can be posted to a handler and run
 * later.
 */
package app.call;

import app.call.ui.CallController.CallResult;

public class ErrorStateTask implements Runnable {
	public final CallManager manager;
	public final CallResult state;

	public ErrorStateTask(CallManager manager, CallResult state) {
		this.manager = manager;
		this.state = state;
	}

	@Override
	public void run() {
		CallManager.quitCallWith(manager, state, false);
	}
}
