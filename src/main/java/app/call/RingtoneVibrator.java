/*
 * Plays the call ringtone with a repeating vibration and stops both. startAlert builds the player
 * and vibrator only when the field is null, so repeated calls don't stack. stopAlert releases both
 * and nulls the fields so the next start creates fresh ones.
 */
package app.call;

import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import app.util2.AppContext;

import com.jalverix.quarolor.R;

public class RingtoneVibrator {
	/**
	 * This is a wait of 0 ms, a 50 ms buzz, a 1000 ms pause and a 50 ms buzz. Passing repeat index
	 * 0 loops it from the start.
	 */
	public static final long[] vibratePattern = {0L, 50L, 1000L, 50L};
	public MediaPlayer player;
	public Vibrator vibrator;
	public final int streamType = AudioManager.STREAM_MUSIC;

	public final void applyAudioStream(MediaPlayer player) {
		// From API 23 the stream goes in through AudioAttributes as a legacy stream type, and
		// older versions set the stream type directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AudioAttributes.Builder builder = new AudioAttributes.Builder();
			player.setAudioAttributes(builder.setLegacyStreamType(streamType).build());
		} else {
			player.setAudioStreamType(streamType);
		}
	}

	public void startAlert() {
		ContextWrapper context = AppContext.getContext();
		if (player == null && useMediaPlayer()) {
			player = MediaPlayer.create(context, R.raw.callsound);
			applyAudioStream(player);
			player.start();
		}
		if (vibrator == null && useVibrator()) {
			vibrator = (Vibrator) context.getSystemService("vibrator");
			if (vibrator != null) {
				vibrator.vibrate(vibratePattern, 0);
			}
		}
	}

	public void stopAlert() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
	}

	/**
	 * These public, non-final hooks let a subclass turn off sound or vibration by returning false.
	 */
	public boolean useMediaPlayer() {
		return true;
	}

	public boolean useVibrator() {
		return true;
	}
}
