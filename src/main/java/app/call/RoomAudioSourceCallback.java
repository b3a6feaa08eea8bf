/*
 * Measures the local microphone's volume from each captured buffer and records it under the local
 * audio track's user ID, while the shorter overload ignores frames.
 */
package app.call;

import com.qiniu.droid.rtc.QNAudioSourceCallback;

import java.nio.ByteBuffer;

public class RoomAudioSourceCallback implements QNAudioSourceCallback {
	public final CallSession room;

	public RoomAudioSourceCallback(CallSession room) {
		this.room = room;
	}

	@Override
	public void onAudioSourceAvailable(ByteBuffer data, int size, long timestamp) {
	}

	@Override
	public void onAudioSourceAvailable(ByteBuffer data, int size, int sampleRate, int channel, int bitsPerSample, long timestamp) {
		byte[] bytes = new byte[size];
		// Rewinding first means the copy reads the first size bytes, whatever the buffer's
		// position was.
		data.rewind();
		data.get(bytes, 0, size);
		room.setUserVolume(CallSession.getLocalAudioTrack(room).getUserId(), CallSession.computeVolumeDb(bytes));
	}
}
