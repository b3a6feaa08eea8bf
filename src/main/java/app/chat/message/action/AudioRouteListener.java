package app.chat.message.action;

import app.call.ui3.MessageLongPressPopup;

/**
 * Both menu labels do the same thing: toggle the current route, not set the chosen one.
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
                owner.holder.toggleSpeaker();
                break;
        }
    }
}
