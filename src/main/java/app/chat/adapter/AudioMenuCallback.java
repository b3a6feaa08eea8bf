package app.chat.adapter;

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
            // Both earpiece and speaker items call the same toggle, so whichever one was chosen
            // flips the output mode.
            case "k听筒":
            case "l扬声器":
                MessageAdapter.toggleSpeakerFor( holder.owner.adapter);
        }
    }
}
