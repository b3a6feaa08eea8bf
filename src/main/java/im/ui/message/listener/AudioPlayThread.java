/*
 * Plays the clicked clip off the UI thread: after a 200 ms pause it asks the shared AudioPlayer to
 * play the owner's path, then starts the bubble animation.
 */
package im.ui.message.listener;

import android.graphics.drawable.AnimationDrawable;

import app.audio.AudioPlayer;

public class AudioPlayThread extends Thread {
    public final AudioClickListener owner;
    public final AnimationDrawable drawable;
    public AudioPlayThread(AudioClickListener owner,AnimationDrawable drawable){
        super();
        this.owner=owner;
        this.drawable=drawable;
    }
    @Override
    public void run() {
        // Any failure, including an interrupted sleep or a throwing play call, is only printed,
        // and the animation is then not started.
        try {
            Thread.sleep(200);
            AudioPlayer.getInstance().play(owner.path);
            drawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
