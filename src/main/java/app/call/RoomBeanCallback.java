/*
 * Forwards a room-bean API result to a wrapped callback, turning a null bean or any failure into
 * that callback's no-argument failure.
 */
package app.call;

import app.net.ApiCallback;

import com.jalverix.quarolor.im.bean.SessionRoomBean;

public class RoomBeanCallback extends ApiCallback<SessionRoomBean> {
	public final CallManager manager;
	public final ApiCallback callback;

	public RoomBeanCallback(CallManager manager, ApiCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void success(SessionRoomBean bean) throws Exception {
		if (bean != null) {
			callback.success(bean);
		} else {
			callback.failure();
		}
	}

	@Override
	public void failure(Throwable e) {
		// The base failure handling runs before the wrapped callback is notified, and the same
		// order holds for the no-argument overload.
		super.failure(e);
		callback.failure();
	}

	@Override
	public void failure() {
		super.failure();
		callback.failure();
	}
}
