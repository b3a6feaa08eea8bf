/*
 * Ties a voice message's frame animation to audio playback: the player's start callback runs the
 * AnimationDrawable, and its stop callback halts it and goes back to frame 0.
 */
package ai.presenter;

import android.graphics.drawable.AnimationDrawable;

import app.audio.AudioPlayer;

public class AudioAnimationListener implements AudioPlayer.PlayListener {
    public final VoicePresenter presenter;
    public final AnimationDrawable drawable;

    public AudioAnimationListener(VoicePresenter presenter, AnimationDrawable drawable) {
        this.presenter = presenter;
        this.drawable = drawable;
    }

    @Override
    public void onStart() {
        if (drawable != null) {
            drawable.start();
        }
    }

    @Override
    public void onStop() {
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
            // Going back to the first frame means the next start begins from the beginning.
            drawable.selectDrawable(0);
        }
    }
}
