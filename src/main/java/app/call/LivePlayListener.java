/*
 * Restarts live playback on the controller's stored video view when the player reports event
 * -2301. All other play events and all network status updates are ignored.
 */
package app.call;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;

public class LivePlayListener implements ITXLivePlayListener {
    private final ConferenceController controller;

    public LivePlayListener(ConferenceController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event != -2301) {
            return;
        }
        controller.startPlayback(controller.getVideoView());
    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}
