/*
 * Resets a voice bubble's animation when the shared AudioPlayer reports a stop, by stopping the
 * AnimationDrawable and showing its first frame.
 */
package im.ui.message.listener;

import android.graphics.drawable.AnimationDrawable;

import app.audio.AudioPlayer;

public class AudioStopListener implements AudioPlayer.AudioStopCallback {
    public final AudioClickListener owner;
    public final AnimationDrawable drawable;

    public AudioStopListener(AudioClickListener owner,AnimationDrawable drawable){
        this.owner=owner;
        this.drawable=drawable;
    }

    @Override
    public void onStop() {
        // A null or idle drawable is left as it is.
        if (drawable != null) {
            if (drawable.isRunning()) {
                drawable.stop();
                drawable.selectDrawable(0);
            }
        }
    }
}
