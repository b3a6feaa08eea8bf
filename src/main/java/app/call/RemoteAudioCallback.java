/*
 * Turns each remote audio frame into a volume level for that track's user, throttled per user
 * through the session's shared map of next allowed update times.
 */
package app.call;

import android.os.SystemClock;

import com.qiniu.droid.rtc.QNRemoteAudioCallback;
import com.qiniu.droid.rtc.QNTrackInfo;

import java.nio.ByteBuffer;

public class RemoteAudioCallback implements QNRemoteAudioCallback {
	public final CallSession room;
	public final QNTrackInfo track;

	public RemoteAudioCallback(CallSession room, QNTrackInfo track) {
		this.room = room;
		this.track = track;
	}

	@Override
	public void onRemoteAudioAvailable(String s, ByteBuffer data, int size, int i1, int i2, int i3) {
		// Update each user's volume at most once every 100 ms
		synchronized (CallSession.getUserStates(room)) {
			Long time = CallSession.getUserStates(room).get(track.getUserId());
			long now = SystemClock.uptimeMillis();
			// A stored time ahead of now means the 100 ms window is still open; for example, a
			// stored 1100 at now 1050 drops the frame.
			if (time != null && time > now) {
				return;
			} else {
				CallSession.getUserStates(room).put(track.getUserId(), now + 100);
			}
		}
		byte[] bytes = new byte[size];
		// Rewinding first means the copy takes the first size bytes, whatever the buffer's
		// position was.
		data.rewind();
		data.get(bytes, 0, size);
		room.setUserVolume(track.getUserId(), CallSession.computeVolumeDb(bytes));
	}
}
