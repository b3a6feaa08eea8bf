package app.chat.adapter;

import android.media.AudioManager;

import app.audio.AudioPlayer;
import app.call.ui3.MessageLongPressPopup;

/**
 * Menu handler for the audio long-press popup.
 */
public class AudioMenuCallback implements MessageLongPressPopup.ItemSelectListener {
    public final AudioLongClickListener holder;

    public AudioMenuCallback(AudioLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int index, String value) {
        switch (value) {
            // The toggle runs only when the current mode is not the chosen one, so each item
            // picks its own route.
            case "k听筒":
            case "l扬声器":
                if (value.equals("k听筒") == (AudioPlayer.getInstance().getAudioRoute(MessageAdapter.getContext(holder.owner.adapter)) == AudioManager.MODE_NORMAL)) {
                    MessageAdapter.toggleSpeakerFor( holder.owner.adapter);
                }
        }
    }
}
