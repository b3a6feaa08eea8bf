/*
 * Callback for the server quit request that, on success, resumes the pending quit job by reposting
 * it on the manager's handler.
 */
package app.call;

import app.call.CallManager.QuitJob;
import app.call.CallManager.QuitStep;
import app.net.ApiCallback;

public class QuitStateCallback extends ApiCallback<String> {
	public final QuitJob task;

	public QuitStateCallback(QuitJob task) {
		this.task = task;
	}

	@Override
	public void success(String quitSession) {
		// The job advances only while it still waits on the server, and removing it first keeps it
		// from being queued twice.
		if (task.step == QuitStep.SERVER_QUITING) {
			CallManager.getHandler(task.manager).removeCallbacks(task);
			CallManager.getHandler(task.manager).post(task);
		}
	}
}
