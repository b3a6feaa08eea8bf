package app.chat.message.action;

import android.media.AudioManager;

import app.audio.AudioPlayer;
import app.call.ui3.MessageLongPressPopup;

/**
 * Each menu label picks its route, 听筒 the earpiece and 扬声器 the speaker; the route is toggled
 * only when it is not the chosen one already.
 */
public class AudioRouteListener implements MessageLongPressPopup.ItemSelectListener {
    public final AudioLongClickListener owner;
    public AudioRouteListener(AudioLongClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onItemSelected(int pos, String action) {
        switch (action) {
            case "k听筒":
            case "l扬声器":
                if (action.equals("k听筒") == (AudioPlayer.getInstance().getAudioRoute(owner.holder.adapter.getContext()) == AudioManager.MODE_NORMAL)) {
                    owner.holder.toggleSpeaker();
                }
                break;
        }
    }
}
