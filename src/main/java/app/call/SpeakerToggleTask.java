/*
 * Flips the conference speaker through toggleSpeaker when run on the main handler by
 * scheduleSpeakerToggle.
 */
package app.call;

public class SpeakerToggleTask implements Runnable {
    private final ConferenceController controller;

    public SpeakerToggleTask(ConferenceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.toggleSpeaker();
    }
}
