/*
 * Delivers a load result to the manager's pending callback, if one is set, on the scheduler that
 * finishLoading subscribes it on; nothing is emitted.
 */
package app.company.net;

import app.download.FinishCallback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class FinishSubscriber implements ObservableOnSubscribe<String> {
	public final CompanyManager manager;
	public final boolean success;

	public FinishSubscriber(CompanyManager manager, boolean success){
		this.manager = manager;
		this.success = success;
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) throws Exception {
		FinishCallback<Boolean> finishCallback = manager.getPending();
		if(finishCallback != null) {
			finishCallback.finish(success);
		}
	}
}
