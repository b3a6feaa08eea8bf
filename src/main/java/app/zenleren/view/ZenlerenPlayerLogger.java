/*
 * Player event listener that only writes a debug line to the Android log for each event; it
 * changes no state and forwards nothing.
 */
package app.zenleren.view;

import android.util.Log;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;

public class ZenlerenPlayerLogger implements ILelinkPlayerListener  {
	/**
	 * Tag for every message except onLoading, which logs under the literal "zpp".
	 */
	public String tag = "zpp-Player";

	@Override
	public void onLoading() {
		Log.d("zpp", "onLoading: ");
	}

	/**
	 * This overload ignores its arguments and logs nothing.
	 */
	@Override
	public void onInfo(int type, String msg) {

	}

	@Override
	public void onInfo(int type, int msg) {
		Log.d(tag, "onInfo: ");
	}

	@Override
	public void onError(int errorType, int errorCode) {
		// The only message that includes its arguments.
		Log.d(tag, "onError: what:"+errorType+" extra: "+errorCode);
	}

	@Override
	public void onCompletion() {
		Log.d(tag, "onCompletion: ");
	}

	@Override
	public void onStart() {
		Log.d(tag, "onStart: ");
	}

	@Override
	public void onPause() {
		Log.d(tag, "onPause: ");
	}

	@Override
	public void onStop() {
		Log.d(tag, "onStop: ");
	}

	@Override
	public void onSeekComplete(int i) {
		Log.d(tag, "onSeekComplete: ");
	}

	@Override
	public void onVolumeChanged(float volume) {
		Log.d(tag, "onVolumeChanged: ");
	}

	@Override
	public void onPositionUpdate(long duration, long position) {
		Log.d(tag, "onPositionUpdate: ");
	}
}
