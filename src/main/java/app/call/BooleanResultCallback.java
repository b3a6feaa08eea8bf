/*
 * Finish callback tied to a VideoConferenceManager; its finish method receives the Boolean result
 * and does nothing with it.
 */
package app.call;

import app.download.FinishCallback;

public class BooleanResultCallback implements FinishCallback<Boolean> {
    public final VideoConferenceManager owner;

    public BooleanResultCallback(VideoConferenceManager owner) {
        this.owner = owner;
    }

    @Override
    public void finish(Boolean aBoolean) {
    }
}
