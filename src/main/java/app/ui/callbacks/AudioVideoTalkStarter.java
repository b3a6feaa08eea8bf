/*
 * Runnable that passes one call event to the talk activity and, when the floating window is
 * showing, forwards it there too; all three values are captured at construction and read only in
 * run.
 */
package app.ui.callbacks;

import app.call.ui.CallController;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

public class AudioVideoTalkStarter implements Runnable {

    public final AudioVideoTalkActivity activity;
    public final CallController.CallState localTrack;
    public final CallController.CallState remoteTrack;
    public final CallController.CallResult session;

    public AudioVideoTalkStarter(AudioVideoTalkActivity activity, CallController.CallState localTrack,
                                  CallController.CallState remoteTrack, CallController.CallResult session) {
        this.activity = activity;
        this.localTrack = localTrack;
        this.remoteTrack = remoteTrack;
        this.session = session;
    }

    @Override
    public void run() {
        // The activity handles the event first; the floating window then receives only the local
        // state and the session, not the remote state.
        activity.handleCallEvent(localTrack, remoteTrack, session);
        if (AudioVideoTalkActivity.getFloatWindow(activity).isShowing()) {
            AudioVideoTalkActivity.getFloatWindow(activity).onCallError(localTrack, session);
        }
    }
}
