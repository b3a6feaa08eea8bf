/*
 * Reacts to the outcome of a permission request made for an audio or video call. When permissions
 * are granted, the call session is re-enabled and, if it has already published or is in a call,
 * its local tracks are recreated, with video only for SINGLE_VIDEO. When they are refused, a
 * message is shown and the call is hung up.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;
import app.call.CallUtils;
import app.call.ui.CallController;
import app.home.popup.StringListCallback;

import java.util.List;

// ==================== AudioVideoTalkActivity 独立类 ====================

public class AudioVideoPermissionListener implements StringListCallback {
	public final CallUtils.CallType callType;
	@SuppressWarnings("FieldCanBeLocal")
	public final AudioVideoTalkActivity activity;

	public AudioVideoPermissionListener(AudioVideoTalkActivity activity, CallUtils.CallType callType) {
		this.activity = activity;
		this.callType = callType;
	}

	@Override
	public void onItemsSelected(List<String> items) {
		activity.callSession.setEnabled(true);
		if (activity.callSession.isInitialPublished()
				|| activity.callSession.getCallState() == CallController.CallState.IN_CALL) {
			activity.callSession.createLocalTracks(callType == CallUtils.CallType.SINGLE_VIDEO, true);
		}
	}

	@Override
	public void onItemsReset(List<String> items) {
		BaseActivity.show(activity.mContext, "未获取相关权限，将结束本次通话，请设置权限后再次发起！");
		activity.onCallHangup();
	}
}
