/*
 * Runnable that VoicePresenter.playAudio posts with a delay; it starts the shared AudioPlayer on a
 * file path and then the given frame animation.
 */
package ai.presenter;

import android.graphics.drawable.AnimationDrawable;

import app.audio.AudioPlayer;

public class AudioPlayTask implements Runnable {
    public final VoicePresenter presenter;
    public final String path;
    public final AnimationDrawable drawable;

    public AudioPlayTask(VoicePresenter presenter, String path, AnimationDrawable drawable) {
        this.presenter = presenter;
        this.path = path;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        AudioPlayer.getInstance().play(path);
        drawable.start();
    }
}
