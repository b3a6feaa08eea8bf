/*
 * While the manager reports ringing, opens the audio/video talk screen and reposts itself one
 * second later. Once ringing stops, it is not rescheduled.
 */
package app.call;

import app.chat.export.IntentNavigator;

public class PeriodicRefreshTask implements Runnable {
    private final CallManager manager;

    public PeriodicRefreshTask(CallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.isRinging()) {
            IntentNavigator.openAudioVideoTalk(manager.getAppContext());
            manager.getHandler().postDelayed(this, 1000L);
        }
    }
}
